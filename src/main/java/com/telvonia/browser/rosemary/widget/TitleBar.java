/*
 * Inflates the title bar, shows the hosting activity's title, and attaches a CloseClickListener to
 * the close button. The title text becomes clickable only when the context implements Listener.
 */
package com.telvonia.browser.rosemary.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.web.titlebar.CloseClickListener;
import app.web.titlebar.TitleClickListener;

import com.telvonia.browser.rosemary.R;

import kotlin.jvm.internal.Ref;

/**
 * Title bar with the activity's title and a close button that finishes it.
 */
public class TitleBar extends FrameLayout {
    public interface Listener {
        void onTitleClick();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
        TextView title = findViewById(R.id.title_text);
        // A context that is not an Activity leaves the title text as the layout set it.
        if (context instanceof Activity) {
            title.setText(((Activity) context).getTitle());
        }
        findViewById(R.id.title_close).setOnClickListener(new CloseClickListener(context));
        if (context instanceof Listener) {
            // TitleClickListener takes a Kotlin Ref.ObjectRef, so the listener is first wrapped in
            // one.
            Ref.ObjectRef<Listener> holder = new Ref.ObjectRef<>();
            holder.element = (Listener) context;
            title.setOnClickListener(new TitleClickListener(holder));
        }
    }
}
