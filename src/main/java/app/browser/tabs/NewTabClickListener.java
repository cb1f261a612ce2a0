/*
 * Turns a two-item dialog choice into opening the context-menu item's URL through TabOpener with
 * the welcome string: choice 0 passes true as the last argument, and choice 1 passes false.
 */
package app.browser.tabs;

import android.content.DialogInterface;

import app.web.util.TabOpener;

import browser.core.app.main.model.tab.ContextMenuItem;

import com.telvonia.browser.rosemary.R;
import com.telvonia.browser.rosemary.page.browser.BrowserActivity;

public class NewTabClickListener implements DialogInterface.OnClickListener {

    public final ContextMenuItem menuItem;
    public final BrowserActivity activity;

    public NewTabClickListener(BrowserActivity activity, ContextMenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int item) {
        // Any index other than 0 or 1, such as a negative button code, falls through and opens
        // nothing.
        if (item == 0) {
            TabOpener.openTab(activity, R.string.new_tab_welcome,
                    menuItem.url, true);
        } else if (item == 1) {
            TabOpener.openTab(activity, R.string.new_tab_welcome,
                    menuItem.url, false);
        }
    }
}
