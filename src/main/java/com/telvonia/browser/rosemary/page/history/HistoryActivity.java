package com.telvonia.browser.rosemary.page.history;

import android.os.Bundle;

import common.ui.base.core.activity.BaseActivity;

import com.telvonia.browser.rosemary.R;

/**
 * Hosts the history list; a picked page comes back as the result of request 1000.
 */
public class HistoryActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
    }
}
