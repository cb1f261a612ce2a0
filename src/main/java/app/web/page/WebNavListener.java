/*
 * Routes nav bar clicks either to the current tab's page or to the host activity. It works only
 * when the context is a TabProvider whose callback is a TabManager. It then finds the shown tab
 * fragment, takes that fragment's mTabPage when it is a NewTabFragment, and switches on the
 * clicked view's id.
 */
package app.web.page;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.browser.tabs.TabManager;
import app.browser.tabs.TabProvider;
import app.newtab.NewTabFragment;
import app.newtab.TabContent;
import app.web.callback.WebCallback;

import com.telvonia.browser.rosemary.R;
import com.telvonia.browser.rosemary.widget.BrowserNavBar;

/**
 * The web page's nav bar: back and forward in the page, home, tabs and menu.
 */
public class WebNavListener implements BrowserNavBar.OnNavClickListener {
    public final Context context;

    public WebNavListener(Context context) {
        this.context = context;
    }

    @Override
    public void onNavClick(View view) {
        // A context that is not a TabProvider ignores every click.
        if (!(context instanceof TabProvider)) {
            return;
        }
        TabProvider provider = (TabProvider) context;
        // The cast expects getCallback to return a TabManager; any other type throws
        // ClassCastException here.
        TabManager manager = (TabManager) provider.getCallback();
        Fragment fragment = manager.findTabFragment(manager.fragmentManager);
        // page stays null for any fragment other than a NewTabFragment, so back and forward then
        // do nothing.
        WebCallback page = fragment instanceof NewTabFragment ? ((NewTabFragment) fragment).mTabPage : null;
        switch (view.getId()) {
            case R.id.nav_back:
                // canGoBack guards goBack so that a page with no history is left as it is; forward
                // works the same way below.
                if (page != null && page.canGoBack()) {
                    page.goBack();
                }
                break;
            case R.id.nav_forward:
                if (page != null && page.canGoForward()) {
                    page.goForward();
                }
                break;
            case R.id.nav_home:
                if (fragment instanceof TabContent) {
                    ((TabContent) fragment).showNewTab();
                }
                break;
            case R.id.nav_show_tabs:
                provider.getTicket().openTabs();
                break;
            // The setting button opens the bookmarks menu through the ticket rather than a
            // settings screen.
            case R.id.nav_setting:
                provider.getTicket().openBookmarks();
                break;
            default:
                break;
        }
    }
}
