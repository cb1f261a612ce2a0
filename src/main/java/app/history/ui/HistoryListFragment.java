/*
 * Hosts the history list, building the pull-to-refresh layout, the RecyclerView with its adapter
 * and divider, and a ListPresenterImpl that holds the RxJava subscriptions. Each onResume starts a
 * page load whose result reaches PageLoadedCallback or PageErrorCallback on the main thread. Those
 * callbacks update refreshLayout and the adapter through the presenter's view field. onDestroyView
 * cancels pending loads and clears the presenter's references.
 */
package app.history.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvonia.browser.rosemary.R;
import com.telvonia.browser.rosemary.widget.ptr.PtrLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

public class HistoryListFragment extends Fragment implements ListView {

    RecyclerView recyclerView;
    HistoryAdapter adapter;
    ListPresenter presenter;
    PtrLayout refreshLayout;

    private int page = 1;
    /**
     * Rows per page; PageLoadedCallback compares the loaded count with it to decide whether more
     * pages may follow.
     */
    int pageSize = 20;

    public HistoryListFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_common_list, container, false);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setHasMore(true);
        refreshLayout.setOnLoadListener(new PtrLayout.OnLoadListener() {
        });


        recyclerView = rootView.findViewById(R.id.content_list);
        adapter = new HistoryAdapter(getContext());
        // The click listener casts this callback to HistoryPickCallback, so it must be set before
        // rows are clicked.
        adapter.callback = new HistoryPickCallback(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // getContext() is null when the fragment is not attached, and the divider is then skipped.
        if (getContext() != null) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }

        presenter = new ListPresenterImpl(getContext(), this);

        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first cancels any load still in flight, so no callback touches the fragment
        // after its view is gone. The presenter is not reused, since onCreateView builds a new
        // one.
        ListPresenterImpl listPresenter = (ListPresenterImpl) presenter;
        listPresenter.disposables.dispose();
        listPresenter.context = null;
        listPresenter.view = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPage(page, pageSize);
    }

    private void loadPage(int page, int pageSize) {
        // presenter is only created in onCreateView, so a call before that returns without
        // loading.
        if (presenter == null) {
            return;
        }
        ListPresenterImpl listPresenter = (ListPresenterImpl) presenter;

        HistoryLoadTask task = new HistoryLoadTask(listPresenter, page, pageSize);

        // subscribeOn runs the database query on the io scheduler and observeOn delivers its
        // result on the main thread. Adding it to disposables lets onDestroyView cancel it.
        Disposable request = new ObservableCreate<>(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new PageLoadedCallback(listPresenter),
                        new PageErrorCallback(listPresenter),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());

        listPresenter.disposables.add(request);
    }

    /**
     * Item callback that keeps the fragment, so a picked item can finish its activity.
     */
    static class HistoryPickCallback implements HistoryAdapter.ItemCallback {

        final HistoryListFragment fragment;

        HistoryPickCallback(HistoryListFragment fragment) {
            this.fragment = fragment;
        }
    }


}
