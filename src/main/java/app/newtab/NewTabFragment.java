/*
 * Hosts one browser tab's content in a single frame that holds either the new-tab site grid or a
 * web page view. Title, id and URI round-trip through the saved-instance bundle and the fragment
 * arguments. A non-null URI at view creation opens a page; otherwise the grid is shown. The page
 * reports page info and navigation events back to this fragment, which stamps the tab id and
 * forwards them to the attaching context. Back navigation uses page history first, then drops the
 * page and returns to the grid, while pause, resume and hide are relayed to the live page.
 */
package app.newtab;

import newtab.grid.NewTabView;

import app.browser.core.main.data.model.TabItem;
import app.common.CommonUtils;
import app.resources.Keys;
import app.web.callback.WebCallback;
import app.web.page.WebPageView;

import browser.core.app.main.model.tab.ContextMenuItem;

import newtab.grid.SiteGridAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.telvonia.browser.rosemary.R;

public class NewTabFragment extends Fragment implements TabContent, WebCallback.WebInteractListener {

    /**
     * The frame's first child decides the tab mode; the navigation methods inspect child 0 to tell
     * the grid from a page.
     */
    public FrameLayout mContent;
    public NewTabView mNewTabView;
    /**
     * Non-null only between loadUri and destroyTabPage, so every lifecycle relay checks it for
     * null first.
     */
    public WebCallback mTabPage;
    /**
     * A null URI means the tab shows the grid; onCreateView relies on this to pick what to
     * display.
     */
    public Uri mUri;
    public String mTitle;
    public String mId;
    public WebCallback.WebInteractListener mTabListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must accept page callbacks because navigation events and page info are
        // forwarded to it, so any other context fails at attach time.
        if (!(context instanceof WebCallback.WebInteractListener))
            throw new RuntimeException(context.toString() + Keys.decode(""));

        this.mTabListener = (WebCallback.WebInteractListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On restore the saved values win and are copied into fresh arguments, so applyState can
        // keep the title there current.
        if (savedInstanceState != null) {
            this.mTitle = savedInstanceState.getString(Keys.decode(""));
            this.mId = savedInstanceState.getString(Keys.decode(""));
            Bundle bundle = new Bundle();
            bundle.putString(Keys.decode(""), this.mTitle);
            bundle.putString(Keys.decode(""), this.mId);
            setArguments(bundle);
            this.mUri = (Uri) savedInstanceState.getParcelable(Keys.decode(""));
        } else {
            Bundle bundle = getArguments();
            // With no arguments the tab gets a millisecond-timestamp id and no title or URI, so it
            // opens on the grid.
            if (bundle == null) {
                this.mId = "" + System.currentTimeMillis();
            } else {
                this.mTitle = bundle.getString(Keys.decode(""));
                this.mId = bundle.getString(Keys.decode(""));
                this.mUri = (Uri) bundle.getParcelable(Keys.decode(""));
            }
        }
        Keys.decode("");
        Keys.decode("");
        Keys.decode("");
        Keys.decode("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_tab_v2, container, false);
        this.mContent = rootView.findViewById(R.id.new_tab_v2_frame);
        this.mNewTabView = new NewTabView(getContext());
        this.mNewTabView.setTabTitle(this.mTitle);
        this.mNewTabView.setSiteListener(new SiteSelectHandler(this));
        // With a URI the grid is built but never attached; loadUri fills the frame with a page
        // instead.
        if (this.mUri == null) {
            this.mContent.addView(this.mNewTabView);
        } else {
            loadUri(this.mUri);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(Keys.decode(""), this.mTitle);
        outState.putString(Keys.decode(""), this.mId);
        outState.putParcelable(Keys.decode(""), this.mUri);
        Keys.decode("");
        Keys.decode("");
        hashCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mTabPage != null) {
            this.mTabPage.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mTabPage != null) {
            this.mTabPage.pause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (this.mTabPage != null) {
                this.mTabPage.pause();
            }
        } else if (this.mTabPage != null) {
            this.mTabPage.resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page is destroyed and the reference dropped before the frame is emptied, so a
        // recreated view does not relay to a stale page.
        destroyTabPage();
        this.mContent.removeAllViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later forwards are skipped by the null checks.
        this.mTabListener = null;
    }

    @Override
    public void loadUrl(String url) {
        // Ignored when the frame is empty or the url is blank. A shown page navigates in place;
        // otherwise the grid is replaced by a new page.
        if (this.mContent.getChildCount() > 0 && !CommonUtils.isBlank(url)) {
            View view = this.mContent.getChildAt(0);
            if (view instanceof WebCallback) {
                ((WebCallback) view).loadUrl(url);
            } else {
                loadUri(Uri.parse(url));
            }
        }
    }

    @Override
    public boolean goBack() {
        if (this.mContent.getChildCount() <= 0) {
            return false;
        }
        View view = this.mContent.getChildAt(0);
        // Only a page handles back: its history is used first, and once it is exhausted the page
        // is torn down and the grid restored. Both paths return true, so the caller should not
        // handle the same back press again.
        if (!(view instanceof NewTabView) && (view instanceof WebCallback)) {
            if (this.mTabPage.canGoBack()) {
                this.mTabPage.goBack();
                return true;
            }
            this.mContent.removeAllViews();
            destroyTabPage();
            this.mContent.addView(this.mNewTabView);
            // getContext can be null after detach; the exception is swallowed, leaving the grid
            // shown but the title and URI unchanged.
            try {
                this.mTitle = getContext().getString(R.string.new_tab_welcome);
                this.mUri = null;
                applyState(getTabState());
            } catch (Exception ignored) {
            }
            return true;
        }
        return false;
    }

    @Override
    public void showNewTab() {
        if (this.mContent.getChildCount() <= 0) {
            return;
        }
        View view = this.mContent.getChildAt(0);
        if (view instanceof NewTabView) {
            return;
        }
        // Same reset as goBack, without consulting page history.
        if (view instanceof WebCallback) {
            this.mContent.removeAllViews();
            destroyTabPage();
            this.mContent.addView(this.mNewTabView);
            try {
                this.mTitle = getContext().getString(R.string.new_tab_welcome);
                this.mUri = null;
                applyState(getTabState());
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void stopLoading() {
        if (this.mContent.getChildCount() <= 0) {
            return;
        }
        View view = this.mContent.getChildAt(0);
        if (view instanceof NewTabView) {
            return;
        }
        if (view instanceof WebCallback) {
            WebCallback tabPage = (WebCallback) view;
            if (tabPage.isLoading()) {
                tabPage.stopLoading();
            }
        }
    }

    @Override
    public Bitmap getThumbnail() {
        // A live page provides a capture; the grid falls back to its stored snapshot; an empty
        // frame yields null.
        if (this.mTabPage != null) {
            return this.mTabPage.captureBitmap();
        }
        if (this.mContent.getChildAt(0) instanceof NewTabView) {
            return CommonUtils.toBitmap(this.mNewTabView.getContext(), this.mNewTabView.mSnapshot);
        }
        return null;
    }

    @Override
    public TabItem getTabState() {
        return TabItem.create(this.mId, this.mTitle, this.mUri);
    }

    @Override
    public void onPageInfo(TabItem tabState) {
        // The page does not carry this tab's id, so it is set before publishing.
        tabState.id = this.mId;
        applyState(tabState);
    }

    @Override
    public void onNavigationEvent(ContextMenuItem pageInfo) {
        if (this.mTabListener != null) {
            this.mTabListener.onNavigationEvent(pageInfo);
        }
    }

    /**
     * Only the title is taken from the item, while mId and mUri are left unchanged. The title is
     * mirrored into the arguments for later recreation, then the item is passed to the host.
     */
    public final void applyState(TabItem tabItem) {
        this.mTitle = tabItem.title;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString(Keys.decode(""), this.mTitle);
        }
        if (this.mTabListener != null) {
            this.mTabListener.onPageInfo(tabItem);
        }
    }

    public final void loadUri(Uri uri) {
        // Whatever the frame holds is replaced. This fragment registers as the page's listener, so
        // page info returns through onPageInfo.
        this.mContent.removeAllViews();
        this.mTabPage = new WebPageView(getContext());
        this.mTabPage.setOnWebInteractListener(this);
        this.mContent.addView((View) this.mTabPage);
        this.mTabPage.loadUrl(uri.toString());
    }

    public final void destroyTabPage() {
        // Nulling the field makes a repeated call a no-op and stops the lifecycle relays.
        if (this.mTabPage != null) {
            this.mTabPage.destroy();
            this.mTabPage = null;
        }
    }

    /**
     * The site listener of the grid: a picked site loads in this tab.
     */
    public static class SiteSelectHandler implements SiteGridAdapter.SiteSelectListener {
        public final NewTabFragment fragment;

        public SiteSelectHandler(NewTabFragment fragment) {
            this.fragment = fragment;
        }
    }
}
