/*
 * Opens a new tab through the TabManager behind a TabProvider context, titled from a string
 * resource.
 */
package app.web.util;

import app.browser.core.main.data.model.TabItem;
import app.browser.tabs.TabManager;
import app.browser.tabs.TabProvider;
import app.common.CommonUtils;

import android.content.Context;
import android.net.Uri;

/**
 * 标签页管理
 *
 */
public class TabOpener {
    public static void openTab(Context context, int titleId, final String targetUrl, boolean foreground) {
        if (context == null) {
            return;
        }

        // The title resource is resolved before any check, so an unknown id throws
        // Resources.NotFoundException even when no tab would open.
        String title = context.getResources().getString(titleId);
        TabProvider provider;
        if (context instanceof TabProvider) {
            provider = (TabProvider) context;
        } else {
            provider = null;
        }

        Uri uri = null;
        // Nothing opens for a context that is not a TabProvider or for a blank url; a parse
        // failure is swallowed, leaves uri null and also opens nothing.
        if (provider == null || CommonUtils.isBlank(targetUrl)) {
            return;
        } else {
            try {
                uri = Uri.parse(targetUrl);
            } catch (Exception ignore) {
            }
        }
        if (uri != null) {
            // The tab id is the current time in milliseconds as text.
            TabItem tab = TabItem.create("" + System.currentTimeMillis(), title, uri);
            TabManager tabManager = (TabManager) provider.getCallback();
            tabManager.openTab(tab, foreground);
        }
    }
}
