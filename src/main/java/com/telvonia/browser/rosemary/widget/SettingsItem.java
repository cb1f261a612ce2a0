/*
 * Settings row that inflates its layout into itself and, when built from XML, fills its title,
 * description and arrow visibility from styled attributes; setDes replaces the description later.
 */
package com.telvonia.browser.rosemary.widget;

import app.resources.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvonia.browser.rosemary.R;

public final class SettingsItem extends FrameLayout {
    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.coin__account_setting_item_layout, this);
        // Without attrs, as when built in code, the inflated views keep their layout defaults.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.themeIds, 0, 0);
            TextView title = this.findViewById(R.id.title);

            // Indices 2, 1 and 0 are positions in ResourceIds.themeIds. A missing string gives
            // null, which clears the text, while the arrow stays visible unless its attribute is
            // false.
            CharSequence charSequence = a.getString(2);
            title.setText(charSequence);
            TextView des = this.findViewById(R.id.des);

            charSequence = a.getString(1);
            des.setText(charSequence);
            ImageView arrow = this.findViewById(R.id.arrow);

            boolean showArrow = a.getBoolean(0, true);
            arrow.setVisibility(showArrow ? VISIBLE : GONE);
            a.recycle();
        }

    }

    /**
     * Looks up the description view on every call instead of caching it.
     */
    public final void setDes(CharSequence s) {
        TextView des = this.findViewById(R.id.des);
        des.setText(s);
    }
}
