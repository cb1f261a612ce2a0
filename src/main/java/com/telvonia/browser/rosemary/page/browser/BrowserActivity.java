/*
 * Hosts the browser's tabs and routes web-page events and navigation requests to their handlers.
 * getCallback lazily builds the TabManager that holds the tab list and the tab-to-fragment cache,
 * and most methods reach it by casting that result. Tabs are saved in onSaveInstanceState and
 * rebuilt in onRestoreInstanceState, where fragments recreated by the framework are re-linked to
 * their tabs, while onCreate opens a welcome tab only on a fresh start. FragmentNavigator shows or
 * closes the address bar, bookmarks and tab dialogs, finding an existing one by its tag, and
 * onDestroy empties the manager so the next getCallback builds a new one.
 */
package com.telvonia.browser.rosemary.page.browser;

import common.ui.base.core.activity.BaseActivity;
import app.web.callback.WebCallback;
import browser.core.app.main.model.tab.ContextMenuItem;
import app.browser.core.main.data.model.TabItem;
import browser.core.app.main.ui.bookmarks.BookmarksDialog;
import app.addressbar.ui.AddressBarDialog;
import app.tabs.dialog.TabChangeListener;
import app.tabs.dialog.TabDialogFragment;
import app.tabs.dialog.TabListAdapter;
import app.browser.tabs.NewTabClickListener;
import app.browser.tabs.NewTabClickListenerAlt;
import app.browser.tabs.TabManager;
import app.browser.tabs.TabProvider;
import app.newtab.TabContent;

import app.resources.Keys;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telvonia.browser.rosemary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main browser screen hosting the tab fragments.
 */
public class BrowserActivity extends BaseActivity
        implements WebCallback.WebInteractListener, TabProvider {

    static {
        Keys.decode("");
    }

    /**
     * Tags of the dialog fragments shown by {@link FragmentNavigator}.
     */
    public static final String BOOKMARKS_DIALOG_TAG =
            Keys.decode("");
    public static final String TAB_DIALOG_TAG =
            Keys.decode("");
    public static final String ADDRESS_DIALOG_TAG =
            Keys.decode("");
    /**
     * The model which stores the tab data for all tabs and correlates tabs to
     * their current fragment.
     */
    public TabProvider.Callback tabManager;
    /**
     * Like tabManager, this field and fragmentNavigator stay null until their getter first runs;
     * getListener fills this one with an EmptyTabListener.
     */
    public TabProvider.Listener tabListener;
    public TabProvider.Ticket fragmentNavigator;

    @Override
    public void onPageInfo(TabItem state) {
        // getCallback creates the manager if none exists yet, so the cast depends on the
        // TabManager that getCallback builds.
        TabManager manager = (TabManager) getCallback();
        try {
            // A negative index means the tab is no longer in the list, so a title reported by a
            // closed tab is dropped and the adapter is not refreshed.
            int index = manager.indexOfTab(state);
            if (index < 0) {
                return;
            }
            manager.tabs.get(index).title = state.title;
        } catch (Exception e) {
            // An exception from the lookup or the title update is printed and not rethrown, so the
            // tab list adapter below is still refreshed.
            e.printStackTrace();
        }
        // The controller is set while the tab dialog is bound to the manager and is null
        // otherwise; it is cast to TabListAdapter so the list redraws with the new title.
        TabChangeListener listener = manager.controller;
        if (listener != null) {
            ((TabListAdapter) listener).notifyDataSetChanged();
        }
    }

    @Override
    public void onNavigationEvent(ContextMenuItem item) {
        if (item == null) {
            return;
        }
        // Links and image links share the url_actions menu, handled by NewTabClickListenerAlt,
        // while plain images get image_actions and NewTabClickListener; any other hit type shows
        // nothing.
        switch (item.type) {
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                final AlertDialog.Builder urlActionsBuilder = new AlertDialog.Builder(BrowserActivity.this);
                urlActionsBuilder.setItems(R.array.url_actions, new NewTabClickListenerAlt(BrowserActivity.this, item));
                urlActionsBuilder.create().show();
                break;
            case WebView.HitTestResult.IMAGE_TYPE:
                final AlertDialog.Builder imageActionsBuilder = new AlertDialog.Builder(BrowserActivity.this);
                imageActionsBuilder.setItems(R.array.image_actions, new NewTabClickListener(BrowserActivity.this, item));
                imageActionsBuilder.create().show();
                break;
            default:
                break;
        }
    }
    /*
     * (non-Javadoc)
     * @see
     * androidx.fragment.app.FragmentActivity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Check which request we're responding to and that it was successful
        if (requestCode == 1000 && resultCode == RESULT_OK && intent != null) {
            // Only a successful result for request code 1000 that carries an intent gets here; the
            // tab is read from the extra under the key from Keys.decode and passed to openTab with
            // false.
            TabItem tab = intent.getParcelableExtra(
                    Keys.decode(""));
            if (tab != null) {
                ((TabManager) getCallback()).openTab(tab, false);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Back is handled in order: the first visible TabContent whose goBack returns true
        // consumes it, then a pending fragment back stack entry is popped, and only then does the
        // activity's default handling run.
        final FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                // let the visible tab content handle the back press first
                if (fragment.isVisible() && fragment.getUserVisibleHint()
                        && fragment instanceof TabContent
                        && ((TabContent) fragment).goBack()) {
                    return;
                }
            }
            // Reached only when no tab content went back. An empty fragment list skips this step
            // and goes straight to the default handling.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                return;
            }
        }
        super.onBackPressed();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        applyScreenMode(1);
        // make sure the tab model exists
        final TabProvider.Callback model = getCallback();
        final FrameLayout contentContainer =
                findViewById(R.id.web_content_frame);


        // On a fresh start one tab is opened, its id taken from the current time in milliseconds
        // and its title from new_tab_welcome. On recreation no tab is added here, because
        // onRestoreInstanceState refills the list from the bundle.
        if (savedInstanceState == null) {
            final TabItem tab =
                    TabItem.create(
                            Long.toString(System.currentTimeMillis()),
                            getString(R.string.new_tab_welcome));
            ((TabManager) model).openTab(tab, false);
        } else {
            // otherwise restore the Activity from previous state
            final FragmentManager fm = getSupportFragmentManager();

            // get the recreated fragment's reference
            Fragment currentFragment = fm.findFragmentByTag(
                    TAB_DIALOG_TAG);

            // A tab dialog recreated by the framework still points at the previous activity's
            // model, so it is re-pointed to the new manager before being dismissed rather than
            // left showing.
            if (currentFragment instanceof TabDialogFragment) {
                TabDialogFragment tabDialogFragment =
                        (TabDialogFragment) currentFragment;
                // reset the fragment's model reference
                tabDialogFragment.tabModel = model;
                tabDialogFragment.dismiss();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // release the tab model and its cached fragments
        if (tabManager != null) {
            TabManager manager = (TabManager) tabManager;
            manager.fragmentCache.evictAll();
            manager.tabs.clear();
            manager.controller = null;
            tabManager = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     * (non-Javadoc)
     * @see
     * android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate on recreation, so the manager from getCallback exists but has
        // no tabs yet and is filled from the saved list.
        if (savedInstanceState == null) {
            return;
        }
        // get the ArrayList [] from the bundle
        ArrayList<TabItem> data = savedInstanceState
                .getParcelableArrayList(Keys.decode(""));
        if (data == null) {
            return;
        }
        // get the model reference
        final TabManager model = (TabManager) getCallback();
        // repopulate the data set from the bundled data
        model.tabs.addAll(data);
        // repopulate the cache with references to the recreated fragments
        final FragmentManager fm = getSupportFragmentManager();
        List<Fragment> list = fm.getFragments();
        if (list.size() > 0) {
            // Each TabContent fragment with arguments gets a TabItem built from two argument
            // strings and is matched by equals against the restored tabs. For example, with saved
            // tabs A and B and fragments for B and C, B maps to the existing B object and C is
            // appended, giving A, B, C.
            for (Fragment fragment : list) {
                if (fragment instanceof TabContent) {
                    if (fragment.getArguments() != null) {
                        TabItem tab = TabItem.create(
                                fragment.getArguments().getString(
                                        Keys.decode("")), fragment.getArguments().getString(
                                        Keys.decode("")));

                        int index = -1;
                        for (int i = 0; i < model.tabs.size(); i++) {
                            if (tab.equals(model.tabs.get(i))) {
                                index = i;
                                break;
                            }
                        }
                        if (index < 0) {
                            model.tabs.add(tab);
                        } else {
                            // The list's own instance is used as the cache key, so the cache and
                            // the tab list hold the same object for each tab.
                            tab = model.tabs.get(index);
                        }
                        model.fragmentCache.put(tab, fragment);
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tabs are copied into a new ArrayList, which putParcelableArrayList requires, and
        // stored under the same key that onRestoreInstanceState reads back.
        super.onSaveInstanceState(outState);
        // make new ArrayList<> for bundle
        final ArrayList<TabItem> list = new ArrayList<>();
        // get a reference to the model
        final TabManager model = (TabManager) getCallback();
        // add data to new list
        list.addAll(model.tabs);
        // put the bundle data in the ArrayList []
        outState.putParcelableArrayList(Keys.decode(""), list);
    }

    @Override
    public TabProvider.Callback getCallback() {
        // Built on first request from this activity, the support fragment manager, the number 10
        // and the web_content_frame id; onDestroy nulls the field, so a later call builds a new
        // manager.
        if (tabManager == null) {
            tabManager = new TabManager(
                    this,
                    getSupportFragmentManager(),
                    10,
                    R.id.web_content_frame);

        }
        return tabManager;
    }

    @Override
    public TabProvider.Listener getListener() {
        if (tabListener == null) {
            tabListener = new EmptyTabListener();
        }
        return tabListener;
    }

    @Override
    public TabProvider.Ticket getTicket() {
        if (fragmentNavigator == null) {
            fragmentNavigator = new FragmentNavigator();
        }
        return fragmentNavigator;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * It adds no callbacks and only keeps a reference to the activity.
     */
    public class EmptyTabListener implements TabProvider.Listener {
        public final BrowserActivity activity = BrowserActivity.this;
    }

    /**
     * Each method looks up its dialog by tag in the support fragment manager before deciding
     * whether to create a new one.
     */
    public class FragmentNavigator implements TabProvider.Ticket {
        @Override
        public void openUrl(String query) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                    ADDRESS_DIALOG_TAG);
            // An address dialog that is already present is reopened and the query is ignored; only
            // a newly created dialog takes it as initialUrl.
            if (fragment != null) {
                final AddressBarDialog dialog =
                        (AddressBarDialog) fragment;
                dialog.reopen();
            } else {
                final AddressBarDialog dialog = new AddressBarDialog();
                dialog.initialUrl = query;
                dialog.show(getSupportFragmentManager(),
                        ADDRESS_DIALOG_TAG);
            }
        }

        @Override
        public void openBookmarks() {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                    BOOKMARKS_DIALOG_TAG);
            // Toggles: an existing bookmarks dialog is dismissed, otherwise a new non-cancelable
            // one is shown, so a second call closes it.
            if (fragment != null) {
                final BookmarksDialog dialog =
                        (BookmarksDialog) fragment;
                dialog.dismiss();
            } else {
                final DialogFragment dialog = new BookmarksDialog();
                dialog.setCancelable(false);
                dialog.show(
                        getSupportFragmentManager(),
                        BOOKMARKS_DIALOG_TAG);
            }
        }

        @Override
        public void openTabs() {
            Fragment fragment =
                    getSupportFragmentManager().findFragmentByTag(
                            TAB_DIALOG_TAG);
            // Toggles the same way as openBookmarks: a tab dialog that is already present is
            // dismissed instead of shown again.
            if (fragment != null) {
                final TabDialogFragment dialog =
                        (TabDialogFragment) fragment;
                dialog.dismiss();
            } else {
                final TabDialogFragment dialog = new TabDialogFragment();
                dialog.setCancelable(false);
                // The tab model is set before show, the same link that onCreate restores on a
                // recreated dialog.
                dialog.tabModel = getCallback();
                dialog.show(
                        getSupportFragmentManager(),
                        TAB_DIALOG_TAG);
            }
        }
    }

}
