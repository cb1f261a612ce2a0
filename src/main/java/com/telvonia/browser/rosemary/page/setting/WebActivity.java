/*
 * Shows a single web page, whose address arrives as a string extra on the launching intent, in an
 * EasyNestedWebView with a progress bar above it. onCreate finds both views, configures the
 * WebView's layer type and settings, and installs a WebViewClient and a WebChromeClient. Only then
 * does it read the extra and call loadUrl. The WebViewClient hands links whose scheme matches
 * neither of two decoded values to another activity, and the WebChromeClient hides the progress
 * bar once loading finishes. Callers start the screen through STARTER.
 */
package com.telvonia.browser.rosemary.page.setting;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.Keys;
import app.web.titlebar.WebViewHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telvonia.browser.rosemary.R;
import com.telvonia.browser.rosemary.web.webkit.EasyNestedWebView;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class WebActivity extends AppCompatActivity {
    /**
     * Key under which onCreate reads the address to load.
     */
    public static final String EXTRA_URL = Keys.decode("");
    /**
     * Shared, stateless launcher, so callers never build the intent themselves.
     */
    public static final WebActivity.Starter STARTER = new WebActivity.Starter();
    public ProgressBar progressBar;
    public EasyNestedWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        View view = this.findViewById(R.id.web_view);
        this.webView = (EasyNestedWebView) view;
        view = this.findViewById(R.id.progress_bar);
        this.progressBar = (ProgressBar) view;


        Context appcontext = getApplicationContext();
        WeakReference<Context> appWrapper = new WeakReference<>(appcontext);

        Keys.decode("");
        WebView webView = this.webView;

        // The whole configuration block runs only when the weak reference still returns the
        // application context; otherwise the WebView keeps its default settings.
        if (appWrapper.get() != null) {
            // The software/hardware choice is reset to none first and switched to hardware only at
            // the end of the block, so a failure there leaves the view with no layer.
            webView.setLayerType(View.LAYER_TYPE_NONE, null);

            // A failure here is only logged, so the settings below are still applied.
            try {
                webView.removeJavascriptInterface(Keys.decode(""));
                webView.removeJavascriptInterface(Keys.decode(""));
                webView.removeJavascriptInterface(Keys.decode(""));
            } catch (Throwable e) {
                Log.w(WebViewHelper.class.getSimpleName(), e.toString());
            }

            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                // Each setting that might throw has its own try, so one failure does not skip the
                // later settings.
                try {
                    webSettings.setJavaScriptEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    webSettings.setSupportZoom(true);
                    webSettings.setBuiltInZoomControls(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setBlockNetworkImage(false);
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

                try {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } catch (Throwable e) {
                    Log.w(Keys.decode(""), Keys.decode(""), e);
                }
            }
        }

        WebView currentWebView = this.webView;

        currentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (!Objects.equals(scheme, Keys.decode("")) && !Objects.equals(scheme, Keys.decode(""))) {
                    try {
                        Intent intent = new Intent(Keys.decode(""), uri);
                        WebActivity.this.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        Log.e(Keys.decode(""), "", e);
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        currentWebView = this.webView;

        currentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Ignores progress callbacks once the activity is finishing.
                if (WebActivity.this.isFinishing()) {
                    return;
                }

                ProgressBar bar;
                int visibility;
                // Any value of 100 or more hides the bar; for example, 40 shows it and 100 hides
                // it.
                if (newProgress >= 100) {
                    bar = WebActivity.this.progressBar;
                    visibility = View.GONE;
                } else {
                    bar = WebActivity.this.progressBar;
                    visibility = View.VISIBLE;
                }

                bar.setVisibility(visibility);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // String.valueOf logs a null title as the text "null".
                Log.i(Keys.decode(""), String.valueOf(title));
            }
        });
        Intent intent = this.getIntent();
        // getStringExtra yields null when the intent has no such extra; the value is logged before
        // it is loaded.
        String url = intent.getStringExtra(EXTRA_URL);
        Log.i(Keys.decode(""), String.valueOf(url));
        currentWebView = this.webView;

        currentWebView.loadUrl(url);

    }


    public static final class Starter {
        public Starter() {
        }

        /**
         * Builds an explicit intent for WebActivity, stores url as a string extra, and starts it
         * from the given context.
         */
        public final void start(Context context, String url) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra(Keys.decode(""), url);
            context.startActivity(intent);
        }
    }
}
