/*
 * Checks the consent screen in MainActivity, which starts BrowserActivity only once both terms
 * boxes are checked and is skipped on later starts. It also checks that the terms links on that
 * screen and in settings open WebActivity, and how WebActivity loads pages, tracks progress and
 * hands mailto links to other apps. Further tests cover the browser menu dialog, which opens and
 * closes on each press of the menu button, and the settings items. The startedClass helper pops
 * the next started intent from an activity's shadow and returns its class name, or null when
 * nothing was started.
 */
package com.telvonia.browser.rosemary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import browser.core.app.main.ui.bookmarks.BookmarksDialog;

import com.telvonia.browser.rosemary.page.browser.BrowserActivity;
import com.telvonia.browser.rosemary.page.history.HistoryActivity;
import com.telvonia.browser.rosemary.page.setting.SettingActivity;
import com.telvonia.browser.rosemary.page.setting.WebActivity;
import com.telvonia.browser.rosemary.widget.SettingsItem;

import common.ui.base.core.prefs.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Start and consent, the terms pages, the menu and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class StartConsentSettingsTest {

    private static String startedClass(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call only sees a later
        // start.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void consentWithBothBoxesOpensBrowserAndLaterStartsSkipIt() {
        // The application object already holds a database and non-empty preferences before any
        // activity is built.
        EasyApplication app = (EasyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.database);
        assertFalse(PreferenceUtils.getPreferences(app).getAll().isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the service box is checked, so the press must show a toast, start nothing and leave
        // the activity open.
        main.serviceCheckBox.setChecked(true);
        main.newTabButton.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(startedClass(main));
        assertFalse(main.isFinishing());

        main.privacyCheckBox.setChecked(true);
        main.newTabButton.performClick();
        // With both boxes checked, the same press starts BrowserActivity and finishes the consent
        // screen.
        assertEquals(BrowserActivity.class.getName(), startedClass(main));
        assertTrue(main.isFinishing());

        // A second MainActivity in the same run sees the consent given above and forwards to the
        // browser during setup.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(BrowserActivity.class.getName(), startedClass(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void termsLinksAndSettingsItemsOpenWebActivityWhichLoadsTheAddress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Two links sit on the consent screen and two items in settings; all four must lead to
        // WebActivity with an address extra.
        View[] links = {main.findViewById(R.id.service), main.findViewById(R.id.privacy),
                settings.serviceItem, settings.privacyItem};
        for (View link : links) {
            link.performClick();
            // Each view's context is the activity that inflated it, so its shadow holds the intent
            // that this click started.
            Activity from = (Activity) link.getContext();
            Intent intent = shadowOf(from).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.hasExtra(WebActivity.EXTRA_URL));
        }

        // WebActivity is started directly with an address in EXTRA_URL to check that it loads
        // exactly that address.
        Intent intent = new Intent(main, WebActivity.class).putExtra(WebActivity.EXTRA_URL, "https://example.org/terms");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("https://example.org/terms", shadowOf((WebView) web.webView).getLastLoadedUrl());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());

        // The chrome client is called directly: progress 40 must show the bar and progress 100
        // must hide it again.
        shadowOf((WebView) web.webView).getWebChromeClient().onProgressChanged(web.webView, 40);
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        shadowOf((WebView) web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        assertEquals(View.GONE, web.progressBar.getVisibility());

        // Returning true means the WebView does not load the mailto address itself; instead an
        // activity is started with it as the intent data.
        assertTrue(shadowOf((WebView) web.webView).getWebViewClient()
                .shouldOverrideUrlLoading(web.webView, "mailto:someone@example.org"));
        assertEquals(Uri.parse("mailto:someone@example.org"), shadowOf(web).getNextStartedActivity().getData());
    }

    @Test
    public void menuButtonTogglesTheMenuWhichLeadsToHistoryAndSettings() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        View menuButton = browser.findViewById(R.id.nav_setting);
        menuButton.performClick();
        // Showing and dismissing the dialog fragment are committed on the main looper, so the
        // looper is idled before each lookup by tag.
        ShadowLooper.idleMainLooper();
        Fragment menu = browser.getSupportFragmentManager().findFragmentByTag(BrowserActivity.BOOKMARKS_DIALOG_TAG);
        assertTrue(menu instanceof BookmarksDialog);
        // The menu cannot be cancelled, so closing it is left to the menu button, which is pressed
        // a second time below.
        assertFalse(((BookmarksDialog) menu).isCancelable());

        menuButton.performClick();
        ShadowLooper.idleMainLooper();
        // The second press removes the menu, so the button toggles it.
        assertNull(browser.getSupportFragmentManager().findFragmentByTag(BrowserActivity.BOOKMARKS_DIALOG_TAG));

        menuButton.performClick();
        ShadowLooper.idleMainLooper();
        menu = browser.getSupportFragmentManager().findFragmentByTag(BrowserActivity.BOOKMARKS_DIALOG_TAG);
        // The history entry starts HistoryActivity for a result with request code 1000 and closes
        // the menu once the looper runs.
        menu.getView().findViewById(R.id.menu_history).performClick();
        ShadowActivity.IntentForResult history = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(HistoryActivity.class.getName(), history.intent.getComponent().getClassName());
        assertEquals(1000, history.requestCode);
        ShadowLooper.idleMainLooper();
        assertNull(browser.getSupportFragmentManager().findFragmentByTag(BrowserActivity.BOOKMARKS_DIALOG_TAG));

        menuButton.performClick();
        ShadowLooper.idleMainLooper();
        menu = browser.getSupportFragmentManager().findFragmentByTag(BrowserActivity.BOOKMARKS_DIALOG_TAG);
        // The settings entry starts SettingActivity with a plain start, so startedClass finds it.
        menu.getView().findViewById(R.id.menu_settings).performClick();
        assertEquals(SettingActivity.class.getName(), startedClass(browser));
    }

    @Test
    public void settingsShowItemsFromAttributesAndCloseFinishes() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingsItem item = settings.serviceItem;
        // The settings item takes its title and description strings from its attributes and shows
        // its arrow.
        assertEquals(settings.getString(R.string.terms_of_service), ((TextView) item.findViewById(R.id.title)).getText().toString());
        assertEquals(settings.getString(R.string.read_terms), ((TextView) item.findViewById(R.id.des)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.arrow).getVisibility());

        // The close button in the title bar finishes the settings activity.
        settings.findViewById(R.id.title_close).performClick();
        assertTrue(settings.isFinishing());
    }
}
