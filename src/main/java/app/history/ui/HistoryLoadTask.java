package app.history.ui;

import app.addressbar.data.NavigationRecord;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.telvonia.browser.rosemary.EasyApplication;

import java.util.List;

public class HistoryLoadTask implements ObservableOnSubscribe<List<NavigationRecord>> {
    private final ListPresenterImpl presenter;
    private final int offset;
    private final int limit;

    public HistoryLoadTask(ListPresenterImpl presenter, int offset, int limit) {
        this.presenter = presenter;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void subscribe(ObservableEmitter<List<NavigationRecord>> callback) {
        List<NavigationRecord> result = ((EasyApplication) presenter.context.getApplicationContext())
                .database
                .getHelper()
                .queryRecent(offset, limit);

        callback.onNext(result);
    }
}
