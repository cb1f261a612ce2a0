/*
 * Passes a loaded site list from the Observable to the SitesCallback held by LoadRequest, casting
 * the raw result without a check.
 */
package newtab.grid;

import app.addressbar.data.UrlItem;

import java.util.List;

// 接收加载结果并转交给站点回调
public class SitesResultHandler implements io.reactivex.functions.Consumer<Object> {
    public final LoadRequest loadRequest;

    public SitesResultHandler(LoadRequest loadRequest) {
        this.loadRequest = loadRequest;
    }

    @Override
    public void accept(Object result) {
        @SuppressWarnings("unchecked")
        List<UrlItem> sites = (List<UrlItem>) result;
        // 仅在回调仍存活且结果不为 null 时回调
        SitesCallback callback = loadRequest.callbackRef.get();
        if (callback != null && sites != null) {
            callback.onSitesLoaded(sites);
        }
    }
}
