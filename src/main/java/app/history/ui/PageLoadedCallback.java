/*
 * Applies a loaded page on the main thread: stops the refresh indicator, reports whether more
 * pages may follow, and appends any rows to the adapter.
 */
package app.history.ui;

import app.addressbar.data.NavigationRecord;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PageLoadedCallback implements Consumer {
    private final ListPresenterImpl presenter;


    public PageLoadedCallback(ListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object data) {
        List<NavigationRecord> dataList = (List<NavigationRecord>) data;
        HistoryListFragment fragment = (HistoryListFragment) presenter.view;
        fragment.refreshLayout.setRefreshing(false);
        // With pageSize 20, a page of 20 rows passes true, and a page of 7 rows or a null list
        // passes false.
        fragment.refreshLayout.finishLoadMore(dataList != null && dataList.size() >= fragment.pageSize);
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        fragment.adapter.items.addAll(dataList);
        fragment.adapter.notifyDataSetChanged();
    }
}
