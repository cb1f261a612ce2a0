/*
 * Receives the site list once a load finishes; NewTabView implements it.
 */
package newtab.grid;

import app.addressbar.data.UrlItem;

import java.util.List;

// 站点数据加载完成回调
public interface SitesCallback {
    void onSitesLoaded(List<UrlItem> sites);
}
