/*
 * Opens a tapped grid site by parsing its url and handing the Uri to the fragment behind the
 * adapter's select listener.
 */
package newtab.grid;

import android.net.Uri;
import android.view.View;

import app.addressbar.data.UrlItem;
import app.newtab.NewTabFragment;

/**
 * 站点点击监听器：点击后在新标签页中打开站点地址
 */
public class SiteClickListener implements View.OnClickListener {

    public final SiteGridAdapter adapter;
    public final UrlItem site;

    public SiteClickListener(SiteGridAdapter adapter, UrlItem site) {
        this.adapter = adapter;
        this.site = site;
    }

    @Override
    public void onClick(View v) {
        SiteGridAdapter.SiteSelectListener listener = adapter.siteListener;
        // With no listener the tap does nothing; otherwise the listener is cast to
        // SiteSelectHandler to reach its fragment.
        if (listener != null) {
            NewTabFragment.SiteSelectHandler handler = (NewTabFragment.SiteSelectHandler) listener;
            Uri uri = Uri.parse(site.url);
            NewTabFragment fragment = handler.fragment;
            fragment.mUri = uri;
            fragment.loadUri(uri);
        }
    }
}
