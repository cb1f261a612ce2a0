/*
 * Builds the new-tab page by inflating its layout, wiring the address bar and bottom nav bar to
 * the hosting TabProvider, and filling a four-column site grid. The constructor starts the load:
 * QuickNavLoader reads the config on an io thread, and SitesResultHandler gets the list on the
 * main thread. It passes the list back to this view through the SitesCallback weakly held by
 * LoadRequest, and onSitesLoaded appends it to the adapter.
 */
package newtab.grid;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.addressbar.data.UrlItem;
import app.browser.tabs.TabProvider;

import com.telvonia.browser.rosemary.R;
import com.telvonia.browser.rosemary.web.webkit.AddressBar;
import com.telvonia.browser.rosemary.widget.BrowserNavBar;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

/**
 * 新标签页视图组件
 */
public class NewTabView extends FrameLayout implements SitesCallback {

    public FrameLayout rootContainer;
    public BrowserNavBar navBar;
    public RecyclerView siteGrid;
    public SiteGridAdapter adapter;
    public AddressBar addressBar;
    public LoadRequest loadRequest;
    public View mSnapshot;

    public NewTabView(Context context) {
        super(context, null, 0);
        inflate(context, R.layout.layout_new_tab, this);
        rootContainer = findViewById(R.id.root_container);
        // mSnapshot refers to the same root container, not a separate view.
        mSnapshot = rootContainer;
        addressBar = findViewById(R.id.web_address_bar);
        addressBar.setBackgroundResource(R.drawable.addressbar_text_bg_main);
        siteGrid = findViewById(R.id.site_grid);
        siteGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new SiteGridAdapter(getContext());
        siteGrid.setAdapter(adapter);
        navBar = findViewById(R.id.new_tab_nav_bar);
        navBar.setNavListener(new NavBarListener(getContext()));
        ((ImageView) findViewById(R.id.goto_button)).setImageResource(R.mipmap.ic_icon_search);
        TextView addressUrl = findViewById(R.id.address_url);
        addressUrl.setText(R.string.search_or_type_url);
        addressUrl.setTextColor(getResources().getColor(R.color.white, null));
        // A tap on the address bar goes to AddressBarClickListener, which needs the context to be
        // a TabProvider.
        addressBar.setOnClickListener(new AddressBarClickListener(this, context));

        // 站点网格数据异步加载
        loadRequest = new LoadRequest(getContext(), this);
        // The loader gets only the LoadRequest, so it reaches the context and this view through
        // weak references.
        QuickNavLoader loader = new QuickNavLoader(loadRequest);
        // subscribeOn runs QuickNavLoader.subscribe on the io scheduler, and observeOn delivers
        // the list to SitesResultHandler on the main thread, where the adapter is changed; errors
        // go to ErrorHandler, which drops them.
        Disposable request = new ObservableCreate<>(loader)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SitesResultHandler(loadRequest), new ErrorHandler(loadRequest),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        // Storing the disposable in the request's container ties this subscription to the
        // request's other subscriptions.
        loadRequest.disposables.add(request);
    }

    /**
     * 将加载到的站点追加到网格并刷新
     */
    @Override
    public void onSitesLoaded(List<UrlItem> sites) {
        // Sites are appended, not replaced, so each delivery adds to the cells already shown, and
        // notifyDataSetChanged rebinds them all.
        if (adapter != null) {
            adapter.sites.addAll(sites);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The listener must be a NewTabFragment.SiteSelectHandler, because SiteClickListener casts it
     * to that type on every click.
     */
    public void setSiteListener(SiteGridAdapter.SiteSelectListener selectListener) {
        adapter.siteListener = selectListener;
    }

    /**
     * 设置标签页标题
     */
    public void setTabTitle(String title) {
        // Nothing to do
    }

    // 底部导航栏点击监听器
    public static class NavBarListener implements BrowserNavBar.OnNavClickListener {
        public Context context;

        public NavBarListener(Context con) {
            context = con;
        }

        @Override
        public void onNavClick(View v) {
            // Clicks are ignored unless the context given at construction is a TabProvider.
            if (!(context instanceof TabProvider)) {
                return;
            }
            TabProvider tabProvider = (TabProvider) context;
            // Only two ids are handled, and nav_setting opens bookmarks; any other id does
            // nothing.
            switch (v.getId()) {
                case R.id.nav_setting:
                    tabProvider.getTicket().openBookmarks();
                    break;
                case R.id.nav_show_tabs:
                    tabProvider.getTicket().openTabs();
                    break;
            }
        }
    }
}
