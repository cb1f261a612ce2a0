package app.newtab;

import newtab.grid.NewTabView;

import app.model.tab.PageInfo;
import app.model.tab.TabItem;
import app.web.callback.TabPage;
import app.web.callback.TabListener;
import app.web.page.WebTabView;

import common.util.BrowserUtils;
import strings.codec.StringDecoder;
import support.text.StringBuilders;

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

public class NewTabFragment extends Fragment implements TabContent, TabListener {

    public FrameLayout mContent;
    public NewTabView mNewTabView;
    public TabPage mTabPage;
    public Uri mUri;
    public String mUrl;
    public String mTitle;
    public TabListener mTabListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof TabListener))
            throw new RuntimeException(context.toString() + StringDecoder.decode(""));

        this.mTabListener = (TabListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            this.mUrl = savedInstanceState.getString(StringDecoder.decode(""));
            this.mTitle = savedInstanceState.getString(StringDecoder.decode(""));
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(""), this.mUrl);
            bundle.putString(StringDecoder.decode(""), this.mTitle);
            setArguments(bundle);
            this.mUri = (Uri) savedInstanceState.getParcelable(StringDecoder.decode(""));
        } else {
            Bundle bundle = getArguments();
            if (bundle == null) {
                this.mTitle = StringBuilders.newBuilder("").append(System.currentTimeMillis()).toString();
            } else {
                this.mUrl = bundle.getString(StringDecoder.decode(""));
                this.mTitle = bundle.getString(StringDecoder.decode(""));
                this.mUri = (Uri) bundle.getParcelable(StringDecoder.decode(""));
            }
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_tab_v2, container, false);
        this.mContent = (FrameLayout) rootView.findViewById(R.id.new_tab_v2_frame);
        this.mNewTabView = new NewTabView(getContext());
        this.mNewTabView.setTabTitle(this.mUrl);
        this.mNewTabView.setSiteListener(siteEntry -> {
        });
        if (this.mUri == null) {
            this.mContent.addView(this.mNewTabView);
        } else {
            loadUri(this.mUri);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(StringDecoder.decode(""), this.mUrl);
        outState.putString(StringDecoder.decode(""), this.mTitle);
        outState.putParcelable(StringDecoder.decode(""), this.mUri);
        StringDecoder.decode("");
        StringDecoder.decode("");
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
        destroyTabPage();
        this.mContent.removeAllViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mTabListener = null;
    }

    @Override
    public void loadUrl(String url) {
        if (this.mContent.getChildCount() > 0 && !BrowserUtils.isBlank(url)) {
            View view = this.mContent.getChildAt(0);
            if (view instanceof TabPage) {
                ((TabPage) view).loadUrl(url);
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
        if (!(view instanceof NewTabView) && (view instanceof TabPage)) {
            if (this.mTabPage.canGoBack()) {
                this.mTabPage.goBack();
                return true;
            }
            this.mContent.removeAllViews();
            destroyTabPage();
            this.mContent.addView(this.mNewTabView);
            try {
                this.mUrl = getContext().getString(R.string.new_tab_welcome);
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
        if (view instanceof TabPage) {
            this.mContent.removeAllViews();
            destroyTabPage();
            this.mContent.addView(this.mNewTabView);
            try {
                this.mUrl = getContext().getString(R.string.new_tab_welcome);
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
        if (view instanceof TabPage) {
            TabPage tabPage = (TabPage) view;
            if (tabPage.isLoading()) {
                tabPage.stopLoading();
            }
        }
    }

    @Override
    public Bitmap getThumbnail() {
        if (this.mTabPage != null) {
            return this.mTabPage.getThumbnail();
        }
        if (this.mContent.getChildAt(0) instanceof NewTabView) {
            return BrowserUtils.toBitmap(this.mNewTabView.getContext(), this.mNewTabView.mSnapshot);
        }
        return null;
    }

    @Override
    public TabItem getTabState() {
        return TabItem.create(this.mTitle, this.mUrl, this.mUri);
    }

    @Override
    public void onTabStateChanged(TabItem tabState) {
        tabState.mTitle = this.mTitle;
        applyState(tabState);
    }

    @Override
    public void onPageChanged(PageInfo pageInfo) {
        if (this.mTabListener != null) {
            this.mTabListener.onPageChanged(pageInfo);
        }
    }

    public final void applyState(TabItem tabItem) {
        this.mUrl = tabItem.mUrl;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString(StringDecoder.decode(""), this.mUrl);
        }
        if (this.mTabListener != null) {
            this.mTabListener.onTabStateChanged(tabItem);
        }
    }

    public final void loadUri(Uri uri) {
        this.mContent.removeAllViews();
        this.mTabPage = new WebTabView(getContext());
        this.mTabPage.setOnWebInteractListener(this);
        this.mContent.addView((View) this.mTabPage);
        this.mTabPage.loadUrl(uri.toString());
    }

    public final void destroyTabPage() {
        if (this.mTabPage != null) {
            this.mTabPage.destroy();
            this.mTabPage = null;
        }
    }
}
