/*
 * Holds the state the history loads share: the context for database access, the view the callbacks
 * update, and the subscriptions onDestroyView disposes.
 */
package app.history.ui;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;

/**
 * 历史列表Presenter实现类
 */

public class ListPresenterImpl implements ListPresenter {

    CompositeDisposable disposables;

    ListView view;

    Context context;

    public ListPresenterImpl(Context context, ListView view) {
        this.disposables = new CompositeDisposable();
        this.context = context;
        this.view = view;
    }


}
