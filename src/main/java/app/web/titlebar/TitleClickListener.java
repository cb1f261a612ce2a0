/*
 * Forwards a click to onTitleClick of the listener held in a Kotlin ObjectRef.
 */
package app.web.titlebar;

import android.view.View;

import com.telvonia.browser.rosemary.widget.TitleBar;

import kotlin.jvm.internal.Ref;

public final class TitleClickListener implements View.OnClickListener {

    public final Ref.ObjectRef<TitleBar.Listener> holder;

    public TitleClickListener(Ref.ObjectRef<TitleBar.Listener> holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The holder is read at click time, so a listener set after construction is used; a null
        // element throws NullPointerException.
        holder.element.onTitleClick();
    }
}
