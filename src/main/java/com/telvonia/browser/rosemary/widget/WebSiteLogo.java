package com.telvonia.browser.rosemary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The letter logo shown for a site whose icon is missing.
 */
public class WebSiteLogo extends AppCompatTextView {
    public WebSiteLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setName(String name) {
        setText(name);
    }
}
