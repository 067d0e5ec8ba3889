/*
 * Puts a WebView, filling a RelativeLayout, with JavaScript and DOM storage turned on; callers
 * load pages and add bridges through getDXHWebView.
 */
package com.quaviza.ljbc.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class MyWebView extends RelativeLayout {
    private WebView webView;

    public MyWebView(Context context) {
        super(context);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        // DOM storage lets pages use localStorage; both settings are made before any page can be
        // loaded.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns the WebView created in init.
     */
    public WebView getDXHWebView() {
        return webView;
    }
}
