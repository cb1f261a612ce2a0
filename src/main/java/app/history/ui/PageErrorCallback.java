package app.history.ui;

import io.reactivex.functions.Consumer;

public class PageErrorCallback implements Consumer {
    public PageErrorCallback(ListPresenterImpl presenter) {
    }

    @Override
    public void accept(Object data) {
        Throwable e = (Throwable) data;

    }
}
