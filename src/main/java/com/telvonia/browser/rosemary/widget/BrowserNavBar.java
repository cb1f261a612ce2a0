/*
 * Bottom navigation bar that inflates its layout into itself and exposes the back, forward, home,
 * show-tabs and settings buttons, plus a container and a divider. A single shared click handler
 * forwards whichever button was tapped to the registered OnNavClickListener. The receiver
 * therefore tells the buttons apart by the view it receives, for example by its id.
 */
package com.telvonia.browser.rosemary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telvonia.browser.rosemary.R;

/**
 * 底部导航控制
 */
public class BrowserNavBar extends FrameLayout {
    public ImageView backButton;
    public ImageView forwardButton;
    public ImageView homeButton;
    public ImageView showTabsButton;
    public ImageView settingButton;
    public OnNavClickListener navListener;
    public FrameLayout navContainer;
    public View divider;

    public BrowserNavBar(Context context, AttributeSet attrs) {
        // Passes 0 as the default style attribute, so only the XML attributes and the theme style
        // the frame.
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(
                R.layout.layout_bottom_navbar, this);
        // The listener field is read at click time rather than captured here, so it can be set or
        // replaced after construction; while it is null, clicks are dropped.
        View.OnClickListener onNavClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnNavClickListener listener = BrowserNavBar.this.navListener;
                if (listener != null) {
                    listener.onNavClick(v);
                }
            }
        };
        navContainer = findViewById(R.id.nav_container);
        divider = findViewById(R.id.v_divider);
        backButton = findViewById(R.id.nav_back);
        backButton.setOnClickListener(onNavClick);
        forwardButton = findViewById(R.id.nav_forward);
        forwardButton.setOnClickListener(onNavClick);
        homeButton = findViewById(R.id.nav_home);
        homeButton.setOnClickListener(onNavClick);
        showTabsButton = findViewById(R.id.nav_show_tabs);
        showTabsButton.setOnClickListener(onNavClick);
        settingButton = findViewById(R.id.nav_setting);
        settingButton.setOnClickListener(onNavClick);

    }


    public OnNavClickListener getNavListener() {
        return navListener;
    }

    public void setNavListener(OnNavClickListener navListener) {
        this.navListener = navListener;
    }

    /**
     * Receives the exact ImageView that was tapped.
     */
    public interface OnNavClickListener {
        /**
         * 菜单项点击事件响应处理
         */
        void onNavClick(View view);
    }

}
