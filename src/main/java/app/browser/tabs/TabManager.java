package app.browser.tabs;

import OooO0O0.OooOO0O.OooO0O0.o00Oo0;

import app.addressbar.data.NavigationRecord;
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

import java.util.ArrayList;
import java.util.List;

public class TabManager implements TabProvider.Callback {

    public final Context context;
    public final List<NavigationRecord> tabs = new ArrayList<>();
    public final o00Oo0 fragmentManager;
    public int containerId;
    public LruCache<NavigationRecord, Fragment> fragmentCache;
    public TabChangeListener controller;

    public final Fragment findTabFragment(o00Oo0 fragmentManager) {
        Fragment result = null;
        if (fragmentManager == null) return result;
        final List<Fragment> fragmentList = fragmentManager.Oooo0OO();
        for (int i = 0; i < fragmentList.size(); ++i) {
            final Fragment f = fragmentList.get(i);
            if (!f.OooOoOO) {
                if (f instanceof TabContent) {
                    result = fragmentList.get(i);
                }
            }
        }
        return result;
    }

    public void openTab(final NavigationRecord tab, final boolean external) {
        if (fragmentManager != null) {
            final Fragment oldFragment = findTabFragment(fragmentManager);
            final String uri = tab.pageUrl;
            final String dateString = tab.visitTime;
            final Uri iconUri = tab.pageIcon;
            Fragment newFragment = new NewTabFragment();
            final Bundle args = new Bundle();
            args.putString(Keys.decode(""), uri);
            args.putString(Keys.decode(""), dateString);
            args.putParcelable(Keys.decode(""), iconUri);
            newFragment.OooooOo(args);
            final OooO0O0.OooOO0O.OooO0O0.OooO00o transaction = new OooO0O0.OooOO0O.OooO0O0.OooO00o(fragmentManager);
            transaction.OooO0oO(containerId, newFragment, null, 1);
            if (oldFragment != null) {
                if (!external) {
                    transaction.OooOO0O(oldFragment);
                } else {
                    transaction.OooOO0O(newFragment);
                }
            }
            transaction.OooO0Oo();
            registerTab(tab, newFragment);
            TabChangeListener listener = controller;
            if (listener != null) {
                ((TabListAdapter) listener).tabList.refresh();
            }
        }
    }

    public final void selectTab(final NavigationRecord tab) {
        final Fragment oldFragment = findTabFragment(fragmentManager);
        final Fragment newFragment = fragmentCache.get(tab);
        if (oldFragment == null) {
            final OooO0O0.OooOO0O.OooO0O0.OooO00o transaction = new OooO0O0.OooOO0O.OooO0O0.OooO00o(fragmentManager);
            transaction.OooOOOo(newFragment);
            transaction.OooO0Oo();
        } else {
            if (newFragment != null) {
                final OooO0O0.OooOO0O.OooO0O0.OooO00o transaction = new OooO0O0.OooOO0O.OooO0O0.OooO00o(fragmentManager);
                transaction.OooOO0O(oldFragment);
                transaction.OooOOOo(newFragment);
                transaction.OooO0Oo();
            } else {
                Fragment fragment = new NewTabFragment();
                final OooO0O0.OooOO0O.OooO0O0.OooO00o transaction = new OooO0O0.OooOO0O.OooO0O0.OooO00o(fragmentManager);
                transaction.OooOO0O(oldFragment);
                transaction.OooO0oO(containerId, fragment, tab.visitTime, 1);
                transaction.OooO0Oo();
                registerTab(tab, fragment);
            }
        }
    }

    public TabManager(final Context context, final o00Oo0 fragmentManager, final int cacheSize, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragmentCache = new LruCache<NavigationRecord, Fragment>(cacheSize) {
            // Removes an evicted tab fragment from the fragment manager
            @Override
            public void entryRemoved(boolean evicted, NavigationRecord key, Fragment oldValue, Fragment newValue) {
                final o00Oo0 transactionFragmentManager = fragmentManager;
                if (transactionFragmentManager != null) {
                    if (key != null) {
                        if (oldValue != null) {
                            final OooO0O0.OooOO0O.OooO0O0.OooO00o transaction =
                                    new OooO0O0.OooOO0O.OooO0O0.OooO00o(transactionFragmentManager);
                            transaction.OooOOOO(oldValue);
                            transaction.OooO0o0();
                        }
                    }
                }
            }
        };
    }

    public final void registerTab(final NavigationRecord tab, final Fragment tabFragment) {
        final int at = indexOfTab(tab);
        if (at < 0) {
            tabs.add(tab);
        }
        fragmentCache.put(tab, tabFragment);
    }

    public final int indexOfTab(final NavigationRecord tab) {
        int at = -1;
        for (int i = 0; i < tabs.size(); ++i) {
            final NavigationRecord navigationRecord = tabs.get(i);
            if (tab.equals(navigationRecord)) {
                at = i;
                break;
            }
        }
        return at;
    }
}
