/*
 * Fragment base that shows a web page inside BaseFragment's shell, with the URL supplied by the
 * subclass through setUrl. initView does all the setup. It exposes a Java bridge to page scripts
 * and routes every link either to an external app through an intent URI or to ShowWebActivity. It
 * also drives a progress bar and the shell title from load progress and page title, and copies the
 * app's HTTP cookies into the WebView cookie store before the first load. reloadView refreshes the
 * page after that setup.
 */
package com.quaviza.ljbc.shop.fragment.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quaviza.ljbc.shop.AndroidtoJs;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.linstener.HaveShare;
import com.quaviza.ljbc.shop.view.MyWebView;

import java.net.HttpCookie;

public abstract class BaseWebFragment extends BaseFragment {
    /**
     * Inner WebView taken from the MyWebView container below; all clients, the bridge and loading
     * are attached to this one.
     */
    private WebView webview;
    private ProgressBar bar;
    private MyWebView webView;

    @Override
    public void initView(View view) {
        webView = (MyWebView) view.findViewById(R.id.webview);
        webview = webView.getDXHWebView();
        // The bridge is exposed to page scripts as a global object named ljbcshop, backed by
        // AndroidtoJs with the host activity.
        webview.addJavascriptInterface(new AndroidtoJs(getActivity(),new HaveShare(){

            @Override
            public void haveShare(String mtitle, String mcontent, String murl, String mimgurl,String sid) {

            }
        }), "ljbcshop");
        bar = (ProgressBar) view.findViewById(R.id.myProgressBar);
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true below means this WebView never follows a link itself. URLs
                // containing platformapi/startApp go to an external app. On API 24 and above
                // (above M), so do URLs that merely contain both platformapi and startApp, for
                // example ?a=platformapi&b=startApp. Any other URL opens in a new ShowWebActivity,
                // with the URL in the url extra.
                if(url.contains("platformapi/startApp")){
                    startAlipayActivity(url);
                }else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M&& url.contains("platformapi")&& url.contains("startApp")) {
                    startAlipayActivity(url);
                } else{
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), ShowWebActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }

                return true;
            }
            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate check fails instead of
                // showing it.
                handler.cancel();
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar stays visible with the current percentage until progress reaches 100,
                // then it is hidden.
                if (progress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    bar.setVisibility(View.VISIBLE);
                    bar.setProgress(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Writes into the title TextView of BaseFragment's title bar, which that class
                // looked up before initView ran.
                BaseWebFragment.this.title.setText(title);
            }
        });
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each cookie is set with its domain as the URL key and its path and domain as attributes.
        // This loop and the sync must come before loadUrl so the first request already carries the
        // cookies. An empty list copies nothing.
        for (HttpCookie cookie : HttpUtils.cookiesList) {
            cookieManager.setCookie(cookie.getDomain(),
                    cookie.getName() + "=" + cookie.getValue() + "; path="
                            + cookie.getPath() + "; domain=" + cookie.getDomain());
        }
        CookieSyncManager.createInstance(getActivity()).sync();
        // setUrl is called only here. reloadView reloads the current page rather than asking for
        // the URL again.
        webview.loadUrl(setUrl());
    }

    public void reloadView(){
        // webview is set only in initView, so this does nothing before the view is built.
        if(webview!=null){
            webview.reload();
        }
    }

    public abstract String setUrl ();
    private void startAlipayActivity(String url) {
        try {
            // parseUri reads an intent-scheme URL. Adding the BROWSABLE category and clearing the
            // component make the system resolve the target from the intent's other fields rather
            // than from a class the URL names. A parse error or a missing app lands in the catch
            // and shows a toast.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法打开支付宝");
        }
    }

    @Override
    public int getLayout() {
        // This layout must hold the ids webview and myProgressBar that initView looks up;
        // BaseFragment adds it into its content area.
        return R.layout.fragment_web_base;
    }
}
