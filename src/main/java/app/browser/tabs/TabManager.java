/*
 * Keeps the browser's tab list and shows one tab fragment at a time inside a single container.
 * Opening or selecting a tab builds a fragment transaction that adds, hides or shows fragments.
 * The tab is then registered, which places it in the ordered tab list and in an LRU cache mapping
 * tabs to fragments. The cache is the only link from a tab to its fragment. When an entry is
 * evicted or replaced, its fragment is removed from the manager, while the tab stays in the list
 * and gets a fresh fragment the next time it is selected.
 */
package app.browser.tabs;

import app.browser.core.main.data.model.TabItem;
import app.newtab.NewTabFragment;
import app.newtab.TabContent;
import app.resources.Keys;
import app.tabs.dialog.TabChangeListener;
import app.tabs.dialog.TabListAdapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.LruCache;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class TabManager implements TabProvider.Callback {

    public final Context context;
    public final List<TabItem> tabs = new ArrayList<>();
    public final FragmentManager fragmentManager;
    public int containerId;
    /**
     * Bounded by cacheSize; with a size of 3, registering a fourth tab evicts the least recently
     * used one and removes its fragment.
     */
    public LruCache<TabItem, Fragment> fragmentCache;
    public TabChangeListener controller;

    /**
     * Scans every fragment and keeps the last visible TabContent, so if several are visible the
     * one latest in the manager's list wins; returns null when there is none or no manager.
     */
    public final Fragment findTabFragment(FragmentManager fragmentManager) {
        Fragment result = null;
        if (fragmentManager == null) return result;
        final List<Fragment> fragmentList = fragmentManager.getFragments();
        for (int i = 0; i < fragmentList.size(); ++i) {
            final Fragment f = fragmentList.get(i);
            if (!f.isHidden()) {
                if (f instanceof TabContent) {
                    result = f;
                }
            }
        }
        return result;
    }

    /**
     * When a visible tab exists, external false hides it so the new tab shows, while external true
     * hides the new fragment instead and leaves the current tab on screen; with no visible tab the
     * new one is simply shown.
     */
    public void openTab(final TabItem tab, final boolean external) {
        if (fragmentManager != null) {
            final Fragment oldFragment = findTabFragment(fragmentManager);
            final String title = tab.title;
            final String id = tab.id;
            final Uri uri = tab.uri;
            Fragment newFragment = new NewTabFragment();
            final Bundle args = new Bundle();
            args.putString(Keys.decode(""), title);
            args.putString(Keys.decode(""), id);
            args.putParcelable(Keys.decode(""), uri);
            newFragment.setArguments(args);
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerId, newFragment, null);
            if (oldFragment != null) {
                if (!external) {
                    transaction.hide(oldFragment);
                } else {
                    transaction.hide(newFragment);
                }
            }
            transaction.commit();
            // Registration follows commit(), which runs later, so the cached fragment may not be
            // attached yet when this method returns.
            registerTab(tab, newFragment);
            TabChangeListener listener = controller;
            // The controller must be a TabListAdapter, or this cast throws.
            if (listener != null) {
                ((TabListAdapter) listener).notifyDataSetChanged();
            }
        }
    }

    public final void selectTab(final TabItem tab) {
        final Fragment oldFragment = findTabFragment(fragmentManager);
        final Fragment newFragment = fragmentCache.get(tab);
        // With no visible tab and a cached fragment, showing that fragment is the only step
        // needed.
        if (oldFragment == null && newFragment != null) {
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(newFragment);
            transaction.commit();
        } else {
            if (newFragment != null) {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(oldFragment);
                transaction.show(newFragment);
                transaction.commit();
            } else {
                // The tab has no cached fragment, either because it was never opened or because it
                // was evicted. A fresh NewTabFragment without arguments is tagged with the tab id
                // and registered.
                Fragment fragment = new NewTabFragment();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (oldFragment != null) {
                    transaction.hide(oldFragment);
                }
                transaction.add(containerId, fragment, tab.id);
                transaction.commit();
                registerTab(tab, fragment);
            }
        }
    }

    public TabManager(final Context context, final FragmentManager fragmentManager, final int cacheSize, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // entryRemoved also runs when put replaces the fragment of a tab already cached, so
        // re-registering a tab removes its previous fragment. commitAllowingStateLoss keeps
        // eviction from throwing after the activity state is saved.
        this.fragmentCache = new LruCache<TabItem, Fragment>(cacheSize) {
            // Removes an evicted tab fragment from the fragment manager
            @Override
            public void entryRemoved(boolean evicted, TabItem key, Fragment oldValue, Fragment newValue) {
                if (fragmentManager != null) {
                    if (key != null) {
                        if (oldValue != null) {
                            final FragmentTransaction transaction =
                                    fragmentManager.beginTransaction();
                            transaction.remove(oldValue);
                            transaction.commitAllowingStateLoss();
                        }
                    }
                }
            }
        };
    }

    public final void registerTab(final TabItem tab, final Fragment tabFragment) {
        // A tab already in the list keeps its position; the put still happens, which makes it most
        // recently used and may evict another tab.
        final int at = indexOfTab(tab);
        if (at < 0) {
            tabs.add(tab);
        }
        fragmentCache.put(tab, tabFragment);
    }

    public final int indexOfTab(final TabItem tab) {
        int at = -1;
        // Linear search by equals, returning the first match or -1.
        for (int i = 0; i < tabs.size(); ++i) {
            if (tab.equals(tabs.get(i))) {
                at = i;
                break;
            }
        }
        return at;
    }
}
