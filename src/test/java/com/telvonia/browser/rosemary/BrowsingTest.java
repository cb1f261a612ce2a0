/*
 * Robolectric tests that drive BrowserActivity through its real views: the address dialog, typed
 * and submitted addresses, WebView callbacks fired through ShadowWebView, the nav bar, the back
 * key and the long-press menu. Each test builds a fresh activity. The helpers open a page by
 * clicking the new tab page's address bar and submitting the dialog. ShadowLooper.idleMainLooper
 * runs posted work such as fragment transactions before fragments are looked up by tag.
 */
package com.telvonia.browser.rosemary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.addressbar.ui.AddressBarDialog;
import app.browser.tabs.TabManager;
import app.newtab.NewTabFragment;
import app.tabs.dialog.TabDialogFragment;
import app.web.page.WebPageView;

import browser.core.app.main.ui.bookmarks.BookmarksDialog;

import com.telvonia.browser.rosemary.page.browser.BrowserActivity;

import newtab.grid.NewTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The address bar, the web page, the back key and the long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /**
     * Idles the main looper first so that any pending show or dismiss transaction has run. Returns
     * null when no fragment carries ADDRESS_DIALOG_TAG, which callers use to tell that the dialog
     * has closed.
     */
    private static AddressBarDialog addressDialog(BrowserActivity browser) {
        ShadowLooper.idleMainLooper();
        Fragment dialog = browser.getSupportFragmentManager().findFragmentByTag(BrowserActivity.ADDRESS_DIALOG_TAG);
        return (AddressBarDialog) dialog;
    }

    /**
     * Expects the current tab to show a NewTabView as child 0 of mContent. After the submit, the
     * WebPageView is expected to have taken that place.
     */
    private static WebPageView openPage(BrowserActivity browser, String url) throws InterruptedException {
        NewTabFragment tab = NewTabPageTest.currentTab(browser);
        ((NewTabView) tab.mContent.getChildAt(0)).addressBar.performClick();
        AddressBarDialog dialog = addressDialog(browser);
        dialog.urlInput.setText(url);
        dialog.gotoButton.performClick();
        // The dialog must be gone before child 0 is read, because the page is expected to be in
        // place by then.
        Waits.until(() -> addressDialog(browser) == null);
        return (WebPageView) tab.mContent.getChildAt(0);
    }

    @Test
    public void typedAddressLoadsInTheCurrentTabAndEmptyFieldWarns() throws InterruptedException {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        WebPageView page = openPage(browser, "https://example.org/");
        assertEquals("https://example.org/", shadowOf(page.webView).getLastLoadedUrl());

        // Setting the page's address before clicking it checks that the dialog opens prefilled
        // with the current address.
        page.addressUrl.setText("https://example.org/");
        page.addressUrl.performClick();
        AddressBarDialog dialog = addressDialog(browser);
        assertEquals("https://example.org/", dialog.urlInput.getText().toString());
        dialog.urlInput.setText("https://example.com/next");
        // IME_ACTION_SEARCH submits just like the goto button; the load is checked before any
        // waiting, so it must happen during this call.
        dialog.urlInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://example.com/next", shadowOf(page.webView).getLastLoadedUrl());
        Waits.until(() -> addressDialog(browser) == null);

        page.addressUrl.performClick();
        dialog = addressDialog(browser);
        // An empty address must raise the warn_invalid_url toast and leave the last loaded URL at
        // the previous page.
        dialog.urlInput.setText("");
        dialog.gotoButton.performClick();
        assertEquals(browser.getString(R.string.warn_invalid_url), ShadowToast.getTextOfLatestToast());
        assertEquals("https://example.com/next", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void addressDialogLeftWithinHalfASecondCrashesNoTimer() throws InterruptedException {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The list is thread-safe because crashes may be reported from other threads; the finally
        // block restores the previous handler so that later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
            // openUrl with an empty string brings up the address dialog, which is dismissed at
            // once without submitting.
            controller.get().getTicket().openUrl("");
            addressDialog(controller.get()).dismiss();
            assertNull(addressDialog(controller.get()));

            controller.get().getTicket().openUrl("");
            AddressBarDialog dialog = addressDialog(controller.get());
            dialog.urlInput.setText("https://example.org/");
            dialog.gotoButton.performClick();
            // recreate destroys the activity that owned the dialog right after the submit.
            controller.recreate();
            // Real time must pass for a timer on another thread to fire; 800 ms is longer than the
            // half second named by the test.
            Thread.sleep(800);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void webPageShowsAddressProgressAndDrivesItsNavBar() throws InterruptedException {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        WebPageView page = openPage(browser, "https://example.org/");
        ShadowWebView web = shadowOf(page.webView);
        // Calls the WebViewClient and WebChromeClient that the page registered, as the WebView
        // would while loading.
        web.getWebViewClient().onPageStarted(page.webView, "https://example.org/start", null);
        assertEquals("https://example.org/start", page.addressUrl.getText().toString());
        web.getWebChromeClient().onProgressChanged(page.webView, 30);
        // Advances the main looper clock by one second so that any delayed visibility change has
        // run before it is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        assertEquals(30, page.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(page.webView, 100);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // At 100 the bar must be hidden; either GONE or INVISIBLE passes.
        assertTrue(page.progressBar.getVisibility() != View.VISIBLE);

        page.addressUrl.setText("https://example.org/typed");
        page.gotoButton.performClick();
        assertEquals("https://example.org/typed", web.getLastLoadedUrl());

        // With canGoBack true, back must call goBack once; canGoForward keeps its default of
        // false, so forward must not call goForward.
        web.setCanGoBack(true);
        page.navBar.backButton.performClick();
        assertEquals(1, web.getGoBackInvocations());
        page.navBar.forwardButton.performClick();
        assertEquals(0, web.getGoForwardInvocations());

        // The tabs and setting buttons are each clicked a second time after their dialog is
        // checked, and idled, before the next step begins.
        page.navBar.showTabsButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(browser.getSupportFragmentManager().findFragmentByTag(BrowserActivity.TAB_DIALOG_TAG)
                instanceof TabDialogFragment);
        page.navBar.showTabsButton.performClick();
        ShadowLooper.idleMainLooper();
        // The setting button is expected to show BookmarksDialog, matching the nav_setting case of
        // WebNavListener.
        page.navBar.settingButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(browser.getSupportFragmentManager().findFragmentByTag(BrowserActivity.BOOKMARKS_DIALOG_TAG)
                instanceof BookmarksDialog);
        page.navBar.settingButton.performClick();
        ShadowLooper.idleMainLooper();

        NewTabFragment tab = NewTabPageTest.currentTab(browser);
        // Home must put back the tab's own mNewTabView instance, not a new view, as child 0 of
        // mContent.
        page.navBar.homeButton.performClick();
        assertSame(tab.mNewTabView, tab.mContent.getChildAt(0));
    }

    @Test
    public void backKeyGoesBackInThePageThenToTheNewTabPageThenLeaves() throws InterruptedException {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        WebPageView page = openPage(browser, "https://example.org/");
        ShadowWebView web = shadowOf(page.webView);
        web.setCanGoBack(true);
        // With page history, the first back press goes back inside the page.
        browser.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());

        web.setCanGoBack(false);
        // Without page history, back swaps the web page for the tab's new tab page and does not
        // finish the activity.
        browser.onBackPressed();
        NewTabFragment tab = NewTabPageTest.currentTab(browser);
        assertSame(tab.mNewTabView, tab.mContent.getChildAt(0));
        assertFalse(browser.isFinishing());

        // From the new tab page, back finishes the activity.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    /**
     * Fakes a hit test result of the given type and address, fires the WebView's long-click
     * listener, then checks the label at the given position of the latest AlertDialog before
     * clicking it, so a reordered resource array fails here instead of running the wrong action.
     */
    private static void longPressAndPick(WebPageView page, int type, String address, int item, String label) {
        shadowOf(page.webView).setHitTestResult(ShadowWebView.createHitTestResult(type, address));
        shadowOf(page.webView).getOnLongClickListener().onLongClick(page.webView);
        ShadowLooper.idleMainLooper();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        assertEquals(label, items.getAdapter().getItem(item));
        // performItemClick with a null view runs the list's item click listener for that position.
        items.performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void longPressMenuOpensTheLinkOrImageInANewTabBehindOrInFront() throws InterruptedException {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // The cast exposes tabs and fragmentCache; fragmentCache is looked up by TabItem, which
        // matches by id.
        TabManager tabs = (TabManager) browser.getCallback();
        WebPageView page = openPage(browser, "https://example.org/");
        NewTabFragment first = NewTabPageTest.currentTab(browser);
        String[] urlActions = browser.getResources().getStringArray(R.array.url_actions);
        String[] imageActions = browser.getResources().getStringArray(R.array.image_actions);

        // Item 0 of url_actions opens the link behind the current tab: a second tab holds the link
        // while the first tab stays current.
        longPressAndPick(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/behind", 0, urlActions[0]);
        assertEquals(2, tabs.tabs.size());
        assertEquals("https://example.org/behind", tabs.tabs.get(1).uri.toString());
        assertSame(first, NewTabPageTest.currentTab(browser));

        // Item 1 of image_actions opens the image in front: the third tab becomes current, its
        // fragment is the one cached for it, and its page has loaded the image address.
        longPressAndPick(page, WebView.HitTestResult.IMAGE_TYPE, "https://example.org/image.png", 1, imageActions[1]);
        assertEquals(3, tabs.tabs.size());
        NewTabFragment front = NewTabPageTest.currentTab(browser);
        assertSame(tabs.fragmentCache.get(tabs.tabs.get(2)), front);
        assertEquals("https://example.org/image.png",
                shadowOf(((WebPageView) front.mContent.getChildAt(0)).webView).getLastLoadedUrl());
    }
}
