/*
 * On a failed load, stops the refresh indicator and ends load-more with true, where the success
 * path passes true only for a full page.
 */
package app.history.ui;

import io.reactivex.functions.Consumer;

public class PageErrorCallback implements Consumer {
    private final ListPresenterImpl presenter;

    public PageErrorCallback(ListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object data) {
        HistoryListFragment fragment = (HistoryListFragment) presenter.view;
        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshLayout.finishLoadMore(true);
    }
}
