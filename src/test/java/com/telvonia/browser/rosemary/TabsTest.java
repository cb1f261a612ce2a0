/*
 * Tests the tab switcher dialog and the tab list kept by TabManager. openSwitcher asks the
 * browser's getTicket() object to open the switcher and idles the main looper so the dialog is
 * committed. It then lays out the dialog's list so that rows can be fetched by position. The tests
 * add, select and close tabs through the rows, including closing the last tab. They also recreate
 * the activity, and select a tab after ten more were opened. Every change is checked against
 * TabManager.tabs, its fragmentCache and NewTabPageTest.currentTab.
 */
package com.telvonia.browser.rosemary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.main.data.model.TabItem;
import app.browser.tabs.TabManager;
import app.tabs.dialog.TabDialogFragment;
import app.tabs.dialog.TabListAdapter;

import com.telvonia.browser.rosemary.page.browser.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab switcher, and the tabs across a recreation of the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private static TabDialogFragment shownDialog(BrowserActivity browser) {
        // Idling first applies any pending show or dismiss, so a null result means no switcher is
        // open.
        ShadowLooper.idleMainLooper();
        return (TabDialogFragment) browser.getSupportFragmentManager()
                .findFragmentByTag(BrowserActivity.TAB_DIALOG_TAG);
    }

    private static RecyclerView openSwitcher(BrowserActivity browser) {
        browser.getTicket().openTabs();
        RecyclerView list = shownDialog(browser).recyclerView;
        // A layout this large gives every row a bound view holder; without layout the row lookups
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 400);
        return list;
    }

    private static TabListAdapter.TabViewHolder row(RecyclerView list, int position) {
        return (TabListAdapter.TabViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void switcherListsTabsAndAddsSelectsAndClosesThem() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        TabManager manager = (TabManager) browser.getCallback();

        RecyclerView list = openSwitcher(browser);
        // One tab row plus the add row at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(browser.getString(R.string.new_tab_welcome), row(list, 0).titleView.getText().toString());
        assertNotNull(row(list, 0).preview.getDrawable());
        ((TabListAdapter.AddTabViewHolder) list.findViewHolderForAdapterPosition(1)).addButton.performClick();
        // Adding a tab closes the switcher, and the new second tab becomes the one shown, its
        // fragment being the cached one.
        assertNull(shownDialog(browser));
        assertEquals(2, manager.tabs.size());
        TabItem first = manager.tabs.get(0);
        TabItem second = manager.tabs.get(1);
        assertSame(manager.fragmentCache.get(second), NewTabPageTest.currentTab(browser));

        list = openSwitcher(browser);
        // Two tab rows and the add row.
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 0).itemView.performClick();
        assertNull(shownDialog(browser));
        assertSame(manager.fragmentCache.get(first), NewTabPageTest.currentTab(browser));

        list = openSwitcher(browser);
        // Closing the second tab while the first is shown drops it from both the list and the
        // cache, and leaves the first tab in view.
        row(list, 1).closeButton.performClick();
        assertNull(shownDialog(browser));
        assertEquals(1, manager.tabs.size());
        assertNull(manager.fragmentCache.get(second));
        assertSame(manager.fragmentCache.get(first), NewTabPageTest.currentTab(browser));

        list = openSwitcher(browser);
        // Closing the only tab leaves one tab, but a different TabItem, which is then shown.
        row(list, 0).closeButton.performClick();
        assertNull(shownDialog(browser));
        assertEquals(1, manager.tabs.size());
        assertNotEquals(first, manager.tabs.get(0));
        assertSame(manager.fragmentCache.get(manager.tabs.get(0)), NewTabPageTest.currentTab(browser));
    }

    @Test
    public void tabsSurviveRecreationAndTheSwitcherShownBeforeIsDismissed() {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity browser = controller.get();
        TabManager manager = (TabManager) browser.getCallback();
        // Adds a second tab with id 42 and title Second, so the recreation has more than one tab
        // to carry over.
        manager.openTab(TabItem.create("42", "Second"), false);
        // A copy is taken so that later changes to the manager's own list cannot alter the
        // snapshot compared after recreation.
        List<TabItem> before = new ArrayList<>(manager.tabs);
        browser.getTicket().openTabs();
        assertNotNull(shownDialog(browser));

        controller.recreate();
        BrowserActivity recreated = controller.get();
        ShadowLooper.idleMainLooper();
        List<TabItem> after = ((TabManager) recreated.getCallback()).tabs;
        assertTrue(after.containsAll(before));
        // The lookup key has a null title, so this works only if TabItem equality ignores the
        // title; otherwise indexOf gives -1 and get throws.
        assertEquals("Second", after.get(after.indexOf(TabItem.create("42", null))).title);
        // The switcher that was open before recreation is not shown again.
        assertNull(shownDialog(recreated));
    }

    @Test
    public void selectingATabWhoseFragmentWasEvictedWhileNoneShowsOpensItAfresh() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        TabManager manager = (TabManager) browser.getCallback();
        TabItem first = manager.tabs.get(0);
        // Opens ten more tabs, after which the manager finds no tab fragment, as the assertion
        // after the looper runs confirms.
        for (int i = 0; i < 10; i++) {
            manager.openTab(TabItem.create("behind" + i, "Behind"), true);
        }
        ShadowLooper.idleMainLooper();
        assertNull(NewTabPageTest.currentTab(browser));

        // Row 0 is the original first tab; selecting it must make its cached fragment the one
        // shown again.
        row(openSwitcher(browser), 0).itemView.performClick();
        assertNull(shownDialog(browser));
        assertSame(manager.fragmentCache.get(first), NewTabPageTest.currentTab(browser));
    }
}
