/*
 * Hosts a web view together with an address field, go button, loading progress bar, status-bar
 * spacer and navigation bar, and implements WebCallback mostly by forwarding each call to the web
 * view. PageClient reports each page start and finish to interactListener as a TabItem, and on a
 * fully loaded page builds a NavigationRecord that TabCountLoader handles on an io thread.
 * ProgressClient drives the progress bar, and LongClickListener passes link and image hits to
 * menuHandler as messages. After destroy the web view field is null, so no other WebCallback
 * method may be called.
 */
package app.web.page;

import app.addressbar.data.NavigationRecord;
import app.browser.core.main.data.model.TabItem;
import app.browser.tabs.TabCountLoader;
import app.browser.tabs.TabProvider;
import app.common.CommonUtils;
import app.resources.Keys;
import app.web.callback.WebCallback;
import app.web.util.BrowserUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import com.telvonia.browser.rosemary.R;
import com.telvonia.browser.rosemary.page.browser.BrowserActivity;
import com.telvonia.browser.rosemary.web.webkit.AddressBar;
import com.telvonia.browser.rosemary.web.webkit.EasyNestedWebView;
import com.telvonia.browser.rosemary.widget.BrowserNavBar;

import java.util.Objects;

public class WebPageView extends LinearLayout implements WebCallback {

    public Context context;
    public EasyNestedWebView webView;
    public ContentLoadingProgressBar progressBar;
    public TextView addressUrl;
    public ImageView gotoButton;
    public BrowserNavBar navBar;

    public View statusBar;
    // 页面交互状态回调
    public WebInteractListener interactListener;
    public SharedPreferences prefs;
    /**
     * Image blocking as read from prefs on the latest loadUrl call; false until the first load.
     */
    public boolean blockImages;

    /**
     * Receives the long-press messages built by LongClickListener.
     */
    public WebPageHandler menuHandler;
    /**
     * Extra string from the latest long-press hit test, overwritten on every long press whatever
     * its type.
     */
    public String hitExtra = null;

    public WebPageView(Context context) {
        super(context, null, 0);

        this.context = context;

        // Inflates into this view itself, so each findViewById below searches the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.fragment_web_page_v2, this);

        webView = this.findViewById(R.id.page_webview);
        webView.setWebChromeClient(new ProgressClient());
        webView.setWebViewClient(new PageClient());
        webView.setOnLongClickListener(new LongClickListener());
        statusBar = this.findViewById(R.id.v_status_bar);
        ViewGroup.LayoutParams statusLayoutParams = statusBar.getLayoutParams();
        // Falls back to full-width, wrap-content params when the spacer has none, so its height
        // can still be set to the status bar height.
        if (statusLayoutParams == null) {
            statusLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        statusLayoutParams.height = CommonUtils.getStatusBarHeight(context);
        statusBar.setLayoutParams(statusLayoutParams);

        AddressBar addressBar = this.findViewById(R.id.web_address_bar);
        // 设置导航按钮的点击事件
        gotoButton = this.findViewById(R.id.goto_button);
        gotoButton.setOnClickListener(new GotoClickListener(this));
        // 设置地址栏的点击事件
        addressUrl = this.findViewById(R.id.address_url);
        addressUrl.setOnClickListener(new AddressClickListener(this));

        progressBar = this.findViewById(R.id.web_loading_progress_bar);
        navBar = this.findViewById(R.id.web_nav_bar);
        // Recolors the nav bar for a light page: white background, light gray divider and black
        // icons.
        navBar.navContainer.setBackgroundResource(R.color.white);
        navBar.divider.setBackgroundResource(R.color.gray_100);
        navBar.backButton.setImageResource(R.mipmap.ic_browser_nav_back_black);
        navBar.forwardButton.setImageResource(R.mipmap.ic_browser_nav_go_black);
        navBar.homeButton.setImageResource(R.mipmap.ic_browser_nav_home_black);
        navBar.showTabsButton.setImageResource(R.mipmap.ic_browser_nav_pages_black);
        navBar.settingButton.setImageResource(R.mipmap.ic_browser_nav_menu_black);
        navBar.setNavListener(new WebNavListener(getContext()));

        // 设置上下文菜单
        menuHandler = new WebPageHandler(this);
    }

    /**
     * 通过网址加载页面内容
     *
     * @param url 页面地址
     */
    @Override
    public void loadUrl(String url) {
        // Preferences are fetched once and kept; getPrefs returns null only for a null context, in
        // which case later loads try again.
        if (prefs == null) {
            prefs = BrowserUtils.getPrefs(this.getContext());
        }
        WebSettings settings = webView.getSettings();
        if (prefs != null && settings != null) {
            // The image-blocking flag is reread on every load, defaulting to false, and applied
            // before loading so the new page follows the current setting.
            blockImages = prefs.getBoolean(Keys.decode(""), false);
            webView.getSettings().setBlockNetworkImage(blockImages);
        }
        webView.loadUrl(url);
    }

    /**
     * 截取当前页面的缩略图
     *
     * @return 当前页面的缩略图
     */
    @Override
    public Bitmap captureBitmap() {
        return CommonUtils.captureWebView(context, webView);
    }

    /**
     * 页面退后显示前一页面
     */
    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    @Override
    public void destroy() {
        // Strips the page before teardown while the view is still usable: loading stops,
        // JavaScript is turned off, history and cache (disk files included, from the true
        // argument) are cleared and a final URL from Keys is loaded.
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl(Keys.decode(""));

        // onPause and removeAllViews run before destroy; afterwards webView is null, so any later
        // call to this view's WebCallback methods throws NullPointerException.
        webView.onPause();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        // PageClient skips its listener calls once this is null.
        interactListener = null;
    }

    /**
     * 页面的暂停显示
     */
    @Override
    public void pause() {
        webView.onPause();
        // pauseTimers acts on all WebViews in the process, not only this one; resume undoes both
        // steps.
        webView.pauseTimers();
    }

    /**
     * 页面的恢复显示
     */
    @Override
    public void resume() {
        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * 是否可以退后显示前一页面
     *
     * @return 能否加载前一页面
     */
    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public boolean isLoading() {
        // A page counts as loading until progress reaches 100; for example progress 80 gives true
        // and 100 gives false.
        return webView.getProgress() < 100;
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    /**
     * 获取页面交互状态监听器
     *
     * @return 页面交互状态监听器
     */
    @Override
    public WebInteractListener getOnWebInteractListener() {
        return interactListener;
    }

    /**
     * 设置页面交互状态监听器
     *
     * @param listener 页面交互状态监听器
     */
    @Override
    public void setOnWebInteractListener(WebInteractListener listener) {
        interactListener = listener;
    }

    /**
     * Mirrors navigation into the address field, the interaction listener and the history record.
     */
    public class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The listener gets the finished page's title; the call is skipped when no listener is
            // set.
            if (interactListener != null) {
                String title = view.getTitle();
                TabItem tabState = TabItem.create("", title);
                interactListener.onPageInfo(tabState);
            }

            // History recording needs the hosting context to be a TabProvider; any other host only
            // gets the listener call above.
            if (!(context instanceof TabProvider)) {
                return;
            }
            // Only a page whose progress reads 100 is recorded; at any lower progress nothing is
            // stored.
            if (webView.getProgress() == 100) {
                TabProvider tabProvider = (TabProvider) context;
                NavigationRecord navRecord = new NavigationRecord();
                navRecord.title = view.getTitle();
                navRecord.url = view.getUrl();
                navRecord.visitTime = System.currentTimeMillis();
                // The provider's listener must be a BrowserActivity.EmptyTabListener: another type
                // throws ClassCastException, and null fails requireNonNull with
                // NullPointerException.
                BrowserActivity.EmptyTabListener tabListener = (BrowserActivity.EmptyTabListener) tabProvider.getListener();
                Objects.requireNonNull(tabListener);

                TabCountLoader tabCountLoader = new TabCountLoader(tabListener, navRecord);
                // TabCountLoader runs as the observable's source on an io thread with emissions
                // delivered on the main thread; the subscription ignores every value and the
                // completion.
                Observable<Long> observable = new ObservableCreate<>(tabCountLoader)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io());
                Consumer<Object> emptyConsumer = Functions.emptyConsumer();
                observable.subscribe(emptyConsumer, Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION, emptyConsumer);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The address field shows the new url as soon as loading starts, and the listener gets
            // a TabItem built from the url where onPageFinished uses the title.
            addressUrl.setText(url);
            if (interactListener != null) {
                TabItem tabState = TabItem.create("", url);
                interactListener.onPageInfo(tabState);
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Both overrides defer to the default WebViewClient behavior.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    }

    public class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is reset to zero and hidden so the next load starts from empty.
            if (newProgress == 100) {
                progressBar.setProgress(0);
                progressBar.hide();
            } else {
                // Below 100 the bar is shown only for a positive value while invisible or gone,
                // then updated; for example 35 on a gone bar shows it at 35, while 0 only sets 0
                // and leaves it hidden.
                if (newProgress > 0 && (progressBar.getVisibility() == INVISIBLE || progressBar.getVisibility() == GONE)) {
                    progressBar.show();
                }
                progressBar.setProgress(newProgress);
            }
        }
    }

    public class LongClickListener implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The long-pressed view is taken to be a WebView.
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();
            // With no hit-test result the long press is not consumed.
            if (null == result) {
                return false;
            }
            int type = result.getType();
            hitExtra = result.getExtra();
            // Plain images and text links carry their url in the hit extra, so it goes straight
            // into the message bundle under a key from Keys, with the hit type as the message's
            // what.
            if (type == WebView.HitTestResult.IMAGE_TYPE ||
                    type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                Message msg = menuHandler.obtainMessage(type);
                Bundle bundle = new Bundle();
                bundle.putString(Keys.decode(""), hitExtra);
                msg.setData(bundle);
                menuHandler.sendMessage(msg);
            } else if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                Message msg = menuHandler.obtainMessage(type);
                msg.setTarget(menuHandler);
                webView.requestFocusNodeHref(msg);
            }
            // Any non-null result consumes the long press, even for hit types that send no
            // message.
            return true;
        }
    }
}
