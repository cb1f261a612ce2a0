/*
 * Robolectric tests for history. Pages that finish loading are stored through NavigationDao, read
 * back newest first with paging, and listed by HistoryActivity; a picked entry returns to
 * BrowserActivity and opens in a second tab. The FinishedWebView shadow makes each WebView in this
 * class report progress 100, and the tests fire onProgressChanged(100) and onPageFinished by hand.
 * Database reads run on a separate executor thread, and the tests poll until the expected row
 * count appears instead of reading once.
 */
package com.telvonia.browser.rosemary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.addressbar.data.NavigationDao;
import app.addressbar.data.NavigationRecord;
import app.browser.tabs.TabManager;
import app.newtab.NewTabFragment;
import app.web.page.WebPageView;

import com.telvonia.browser.rosemary.page.browser.BrowserActivity;
import com.telvonia.browser.rosemary.page.history.HistoryActivity;
import com.telvonia.browser.rosemary.widget.ptr.PtrLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * Finished pages are recorded, listed newest first, and a picked one opens in a new tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HistoryTest.FinishedWebView.class)
public class HistoryTest {

    /**
     * The host's WebView reports a page that has finished loading at 100; Robolectric's reports 0.
     */
    @Implements(WebView.class)
    public static class FinishedWebView extends ShadowWebView {
        @Implementation
        protected int getProgress() {
            return 100;
        }
    }

    /**
     * Runs queryRecent on a new single-thread executor and blocks for the result, keeping the
     * database call off the test's main thread.
     */
    private static List<NavigationRecord> query(int page, int size) throws Exception {
        NavigationDao dao = ((EasyApplication) RuntimeEnvironment.getApplication()).database.getNavigationDao();
        Callable<List<NavigationRecord>> task = () -> dao.queryRecent(page, size);
        return Executors.newSingleThreadExecutor().submit(task).get();
    }

    /**
     * Loads each address in the current tab and fires progress 100, then onPageFinished. It waits
     * for the row count to reach 1 and then 2, so that the second record is written after the
     * first.
     */
    private static void finishTwoPages(BrowserActivity browser, String older, String newer) throws InterruptedException {
        String[] urls = {older, newer};
        for (int i = 0; i < urls.length; i++) {
            NewTabPageTest.currentTab(browser).loadUrl(urls[i]);
            WebPageView page = (WebPageView) NewTabPageTest.currentTab(browser).mContent.getChildAt(0);
            shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 100);
            shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, urls[i]);
            // i is copied into an effectively final local so that the lambda can capture it.
            int count = i + 1;
            Waits.until(() -> uncheckedCount() == count);
            // The 5 ms pause separates the two visits in time before the next load.
            Thread.sleep(5);
        }
    }

    @Test
    public void finishedPagesAreRecordedNewestFirst() throws Exception {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        finishTwoPages(browser, "https://example.org/first", "https://example.org/second");

        List<NavigationRecord> rows = query(1, 20);
        assertEquals("https://example.org/second", rows.get(0).url);
        // The title is expected to equal the address, since no title is supplied for these pages.
        assertEquals("https://example.org/second", rows.get(0).title);
        assertEquals("https://example.org/first", rows.get(1).url);
        assertTrue(rows.get(0).visitTime >= rows.get(1).visitTime);
        // With two rows, page 2 of size 1 holds the older row and page 3 of size 1 is empty, which
        // shows that pages count from 1.
        assertEquals(1, query(2, 1).size());
        assertTrue(query(3, 1).isEmpty());
    }

    /**
     * Turns any exception from query into an AssertionError so that callers need no throws clause.
     */
    private static int uncheckedCount() {
        try {
            return query(1, 20).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void historyListShowsPagesAndAPickedOneOpensInANewTab() throws Exception {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        finishTwoPages(browser, "https://example.org/older", "https://example.org/newer");

        // Opens the menu through the ticket and waits for it to attach by tag before clicking its
        // history item.
        browser.getTicket().openBookmarks();
        Waits.until(() -> browser.getSupportFragmentManager().findFragmentByTag(BrowserActivity.BOOKMARKS_DIALOG_TAG) != null);
        browser.getSupportFragmentManager().findFragmentByTag(BrowserActivity.BOOKMARKS_DIALOG_TAG)
                .getView().findViewById(R.id.menu_history).performClick();
        // The history item called startActivityForResult on the activity, so Robolectric records
        // the intent as started for a result, with request code 1000.
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();

        // HistoryActivity is built from that intent so that it runs as the started activity would.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, started.intent).setup().get();
        RecyclerView list = history.findViewById(R.id.content_list);
        Waits.until(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list at 480 by 800 binds its item views;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("https://example.org/newer",
                ((TextView) newest.findViewById(R.id.history_url)).getText().toString());
        // Clicking a row must finish the history screen with RESULT_OK.
        newest.performClick();
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());

        // Delivers the history's result intent to the browser as the answer to the original
        // request, then idles so that the tab work it causes has run.
        shadowOf(browser).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        ShadowLooper.idleMainLooper();
        TabManager manager = (TabManager) browser.getCallback();
        // The picked page opens in a second tab whose cached fragment shows a WebPageView that has
        // loaded it.
        assertEquals(2, manager.tabs.size());
        assertEquals("https://example.org/newer", String.valueOf(manager.tabs.get(1).uri));
        WebPageView page = (WebPageView) ((NewTabFragment) manager.fragmentCache.get(manager.tabs.get(1)))
                .mContent.getChildAt(0);
        assertEquals("https://example.org/newer", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void anEmptyHistoryFinishesLoading() throws InterruptedException {
        // History started with no recorded pages must still finish loading: hasMore turns false
        // and the list stays empty.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        PtrLayout refresh = history.findViewById(R.id.history_fragment);
        Waits.until(() -> !refresh.hasMore);
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.content_list)).getAdapter().getItemCount());
    }
}
