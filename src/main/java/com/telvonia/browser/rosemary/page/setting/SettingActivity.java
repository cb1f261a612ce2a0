/*
 * Settings screen that inflates its layout and attaches a click listener to each of its two
 * SettingsItem rows, passing this activity to both listeners.
 */
package com.telvonia.browser.rosemary.page.setting;

import app.web.page.setting.PrivacyClickListener;
import app.web.page.setting.ServiceClickListener;
import common.ui.base.core.activity.BaseActivity;

import android.os.Bundle;

import com.telvonia.browser.rosemary.R;
import com.telvonia.browser.rosemary.widget.SettingsItem;

public final class SettingActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsItem serviceItem;
    public SettingsItem privacyItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Both rows must exist in activity_setting; if an id is missing, findViewById returns null
        // and the setOnClickListener call throws during onCreate.
        serviceItem = findViewById(R.id.service);
        serviceItem.setOnClickListener(new ServiceClickListener(this));

        privacyItem = findViewById(R.id.privacy);
        privacyItem.setOnClickListener(new PrivacyClickListener(this));
    }
}
