/*
 * Groups three nested interfaces with one getter each; Ticket opens a query URL, bookmarks or the
 * tab list.
 */
package app.browser.tabs;

import app.tabs.dialog.TabModel;

public interface TabProvider {

    interface Ticket {
        void openUrl(String query);

        void openBookmarks();

        void openTabs();
    }

    interface Listener {
    }

    interface Callback extends TabModel {
    }

    Listener getListener();

    Ticket getTicket();

    Callback getCallback();

}
