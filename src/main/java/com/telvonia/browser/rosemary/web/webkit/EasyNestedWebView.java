/*
 * Declares a WebView subclass that only forwards the constructor used for XML inflation.
 */
package com.telvonia.browser.rosemary.web.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class EasyNestedWebView extends WebView {
    public EasyNestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
