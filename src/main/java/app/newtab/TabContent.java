/*
 * Operations a tab's content offers its host: navigation, back handling, the grid, thumbnails and
 * state.
 */
package app.newtab;

import android.graphics.Bitmap;

import app.browser.core.main.data.model.TabItem;

public interface TabContent {

    void loadUrl(String url);

    boolean goBack();

    void showNewTab();

    void stopLoading();

    Bitmap getThumbnail();

    TabItem getTabState();
}
