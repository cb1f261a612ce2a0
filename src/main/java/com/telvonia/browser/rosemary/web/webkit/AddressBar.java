package com.telvonia.browser.rosemary.web.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telvonia.browser.rosemary.R;

/**
 * The address bar: the address text and the goto button.
 */
public class AddressBar extends LinearLayout {
    public AddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_address_bar, this);
    }
}
