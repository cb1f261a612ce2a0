/*
 * Handles a tap on one history row by returning that row's record, as a new TabItem, to the
 * activity's caller.
 */
package app.history.ui;

import app.addressbar.data.NavigationRecord;
import app.browser.core.main.data.model.TabItem;
import app.resources.Keys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class HistoryPickClickListener implements View.OnClickListener {

    private final HistoryAdapter adapter;
    private final NavigationRecord item;

    public HistoryPickClickListener(HistoryAdapter adapter, NavigationRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Without a callback the fragment can't be reached, so the tap is ignored; the cast below
        // expects HistoryPickCallback.
        if (adapter.callback == null) {
            return;
        }
        HistoryListFragment.HistoryPickCallback callback = (HistoryListFragment.HistoryPickCallback) adapter.callback;

        if (this.item == null) {
            return;
        }

        // A URL that Uri.parse rejects leaves uri null, and the tap then does nothing.
        Uri uri = null;
        try {
            uri = Uri.parse(item.url);
        } catch (Exception e) {
            //ignore
        }

        if (uri == null) {
            return;
        }

        // The current time in milliseconds, as a string, becomes the new tab's id.
        TabItem historyItem = TabItem.create("" + System.currentTimeMillis(), item.url, uri);
        Intent intent = new Intent();
        intent.putExtra(Keys.decode(""), historyItem);
        // getActivity() is null once the fragment is detached, and nothing is returned then.
        if (callback.fragment.getActivity() != null) {
            callback.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            callback.fragment.getActivity().finish();
        }
    }
}
