/*
 * Runs the recent-history query for one page against the application's database and emits the
 * resulting list to the subscriber. HistoryListFragment.loadPage subscribes it on the io
 * scheduler.
 */
package app.history.ui;

import app.addressbar.data.NavigationRecord;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.telvonia.browser.rosemary.EasyApplication;

import java.util.List;

public class HistoryLoadTask implements ObservableOnSubscribe<List<NavigationRecord>> {
    private final ListPresenterImpl presenter;
    private final int page;
    private final int pageSize;

    public HistoryLoadTask(ListPresenterImpl presenter, int page, int pageSize) {
        this.presenter = presenter;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void subscribe(ObservableEmitter<List<NavigationRecord>> emitter) {
        // The context is read through the presenter at subscription time, on the io thread.
        List<NavigationRecord> result = ((EasyApplication) presenter.context.getApplicationContext())
                .database
                .getNavigationDao()
                .queryRecent(page, pageSize);

        emitter.onNext(result);
    }
}
