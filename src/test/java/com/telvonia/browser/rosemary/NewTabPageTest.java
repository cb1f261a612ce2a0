/*
 * Starts BrowserActivity under Robolectric and checks its single opening tab: the address bar
 * hint, the nav bar and the grid of four bundled sites. It also checks that tapping a site loads
 * its page in the same tab, and that NiceImageView reads its attributes and clips its corners. The
 * two static helpers are shared with TabsTest. loadedNewTabView waits for the grid's adapter to
 * fill and then lays the grid out, and the tests need that layout before they can reach any site's
 * view holder.
 */
package com.telvonia.browser.rosemary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.browser.tabs.TabManager;
import app.newtab.NewTabFragment;
import app.web.page.WebPageView;

import com.telvonia.browser.rosemary.page.browser.BrowserActivity;
import com.telvonia.browser.rosemary.widget.NiceImageView;

import newtab.grid.NewTabView;
import newtab.grid.SiteGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The new tab page with its grid of bundled sites, opening a site, the widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTabPageTest {

    /**
     * The browser callback is the TabManager. A null fragment passes the cast and comes back as
     * null, which TabsTest relies on, while a fragment of another type throws ClassCastException.
     */
    static NewTabFragment currentTab(BrowserActivity browser) {
        TabManager manager = (TabManager) browser.getCallback();
        return (NewTabFragment) manager.findTabFragment(manager.fragmentManager);
    }

    static NewTabView loadedNewTabView(BrowserActivity browser) throws InterruptedException {
        // The new tab page view is the first child of the tab fragment's content container.
        NewTabView view = (NewTabView) currentTab(browser).mContent.getChildAt(0);
        // The adapter starts empty, so Waits.until idles the main looper every 20 ms for up to
        // twenty seconds until a site shows up.
        Waits.until(() -> view.adapter.getItemCount() > 0);
        // RecyclerView binds view holders only during layout, so without this measure and layout
        // findViewHolderForAdapterPosition would return null.
        view.siteGrid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.siteGrid.layout(0, 0, 1080, 1920);
        return view;
    }

    @Test
    public void browserOpensOneNewTabWithAddressBarNavBarAndBundledSites() throws InterruptedException {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // A fresh browser starts with exactly one tab.
        assertEquals(1, ((TabManager) browser.getCallback()).tabs.size());
        NewTabView view = loadedNewTabView(browser);
        assertEquals(browser.getString(R.string.search_or_type_url),
                ((TextView) view.addressBar.findViewById(R.id.address_url)).getText().toString());
        assertEquals(View.VISIBLE, view.navBar.getVisibility());

        // The bundled list holds four sites, and Wikipedia comes first.
        assertEquals(4, view.adapter.getItemCount());
        assertEquals("Wikipedia", view.adapter.sites.get(0).title);
        assertEquals("https://www.wikipedia.org/", view.adapter.sites.get(0).url);
        SiteGridAdapter.SiteViewHolder holder =
                (SiteGridAdapter.SiteViewHolder) view.siteGrid.findViewHolderForAdapterPosition(0);
        assertEquals("Wikipedia", holder.title.getText().toString());
        // The letter logo here is the title's first letter, W from Wikipedia.
        assertEquals("W", holder.logo.getText().toString());
        // with no network the icon fails and the letter logo shows
        Waits.until(() -> holder.logo.getVisibility() == View.VISIBLE && holder.icon.getVisibility() == View.GONE);
    }

    @Test
    public void tappingASiteLoadsItInAWebPageInTheSameTab() throws InterruptedException {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        NewTabView view = loadedNewTabView(browser);
        // Position 1 is the second bundled site, whose address the assertions below expect.
        view.siteGrid.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The tab is looked up again after the click; the tab count of 1 shows that no new tab was
        // opened.
        NewTabFragment tab = currentTab(browser);
        assertEquals(1, ((TabManager) browser.getCallback()).tabs.size());
        // String.valueOf turns a null mUri into "null", so a missing address fails this assertion
        // instead of throwing.
        assertEquals("https://www.openstreetmap.org/", String.valueOf(tab.mUri));
        // The same fragment now holds a WebPageView as the first child of its content container.
        WebPageView page = (WebPageView) tab.mContent.getChildAt(0);
        // The shadow records the last address passed to loadUrl.
        assertEquals("https://www.openstreetmap.org/", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void niceImageViewReadsItsAttributesByTheirIds() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Inflating with no parent is enough here, because only the attribute values read by
        // NiceImageView are checked.
        View item = LayoutInflater.from(browser).inflate(R.layout.layout_tab_item, null);
        NiceImageView preview = item.findViewById(R.id.tab_preview);
        float density = browser.getResources().getDisplayMetrics().density;
        // Both sizes are read in dp and rounded to pixels; at density 2.0, for example, the
        // expected values are 12 for the corner radius and 2 for the border width.
        assertEquals(Math.round(6 * density), preview.cornerRadius);
        assertEquals(Math.round(density), preview.borderWidth);
        assertEquals(browser.getColor(R.color.gray_100), preview.borderColor);
        assertFalse(preview.isCircle);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void niceImageViewCutsItsRoundCornersEachTimeItIsDrawn() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        NiceImageView preview = LayoutInflater.from(browser).inflate(R.layout.layout_tab_item, null)
                .findViewById(R.id.tab_preview);
        preview.setImageDrawable(new ColorDrawable(Color.BLUE));
        // The same view is drawn at two sizes one after the other, so the corners must be
        // recomputed for the new bounds; a clip kept from the 100 px pass would misplace the 60 px
        // corners.
        for (int size : new int[] {100, 60}) {
            preview.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
            preview.layout(0, 0, size, size);
            Bitmap drawn = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            preview.draw(new Canvas(drawn));
            // The centre pixel, (50,50) at 100 px and (30,30) at 60 px, lies well inside the
            // rounded rectangle and keeps the drawable's blue.
            assertEquals(Color.BLUE, drawn.getPixel(size / 2, size / 2));
            // Pixel (1,1) lies outside the 6 dp corner arc, so it must be fully transparent.
            assertEquals(0, Color.alpha(drawn.getPixel(1, 1)));
        }
    }
}
