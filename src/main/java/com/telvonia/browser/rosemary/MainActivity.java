/*
 * Entry screen that keeps the browser behind acceptance of two agreements. A stored boolean
 * preference records acceptance. Once it is true, later launches go straight to BrowserActivity;
 * otherwise the user must tick both checkboxes and press the button, which saves the flag and then
 * forwards.
 */
package com.telvonia.browser.rosemary;

import app.resources.Keys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonia.browser.rosemary.page.browser.BrowserActivity;
import com.telvonia.browser.rosemary.page.setting.WebActivity;

public class MainActivity extends common.ui.base.core.activity.BaseActivity {

    /**
     * These views are bound in onCreate after setContentView and are null before that.
     */
    public TextView newTabButton;

    public CheckBox serviceCheckBox;

    public CheckBox privacyCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        requestFeatureCompat(Window.FEATURE_NO_TITLE);
        final SharedPreferences preferences = getSharedPreferences(Keys.decode(""), MODE_PRIVATE);
        // 如果之前已经点过按钮
        if (preferences.getBoolean(Keys.decode(""), false)) {
            Intent intent = new Intent();
            intent.setClass(this, BrowserActivity.class);
            startActivity(intent);
            finish();
        }
        // Both links open WebActivity with a decoded argument, whatever the state of the
        // checkboxes.
        findViewById(R.id.privacy).setOnClickListener(view -> WebActivity.STARTER.start(this, Keys.decode("")));
        findViewById(R.id.service).setOnClickListener(view -> WebActivity.STARTER.start(this, Keys.decode("")));
        newTabButton = findViewById(R.id.new_tab_button);
        serviceCheckBox = findViewById(R.id.cb_service);
        privacyCheckBox = findViewById(R.id.cb_privacy);
        newTabButton.setOnClickListener(v -> {
            // Both boxes must be checked; if either is unchecked, a toast shows and the screen
            // stays. commit() writes synchronously, so the flag is saved before this activity
            // finishes and the next launch skips ahead.
            if (serviceCheckBox.isChecked() && privacyCheckBox.isChecked()) {
                // 存储状态
                preferences.edit().putBoolean(Keys.decode(""), true).commit();
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, BrowserActivity.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(MainActivity.this, Keys.decode(""), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
