/*
 * Abstract web screen on top of BaseActivity. initView registers a JavaScript bridge named
 * "ljbcshop", copies stored cookies into the WebView cookie store when logged in (or removes
 * session cookies otherwise), and loads the URL from setUrl. Share data from the page reaches
 * myHandler as a comma-joined string, which is kept in shareMsg and shows or hides the share and
 * customer-service buttons. localUrl tracks the last URL followed and goes into the
 * customer-service chat message. A RELOAD_UI event copies HttpUtils cookies in again and reloads,
 * and a MORE_MESSAGE event refreshes the service icon.
 */
package com.quaviza.ljbc.shop.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quaviza.ljbc.shop.AndroidtoJs;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.LoginActivity;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.hxcore.ui.ChatActivity;
import com.quaviza.ljbc.shop.linstener.HaveShare;
import com.quaviza.ljbc.shop.model.CookieEntity;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.util.ServiceUtils;
import com.quaviza.ljbc.shop.util.ShareUtil;
import com.quaviza.ljbc.shop.view.MyWebView;

import java.net.HttpCookie;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseWebActivity extends BaseActivity {

    /**
     * The layout's wrapper view; all loading, history and lifecycle calls go to the WebView it
     * exposes, held in webview.
     */
    private MyWebView webView;

    private ProgressBar bar;


    private LinearLayout ll_yhsm;
    /**
     * Null until the first share message arrives; the service button reads indices 1 and 4 from
     * it.
     */
    private String[] shareMsg;

    public WebView webview;

    private ImageView service_img;

    private LinearLayout service_layout;

    /**
     * Receives the share data joined in haveShare as "title,content,url,imageUrl,iconUrl". Fields
     * must not contain commas, since indices 0 to 4 rely on exactly five parts. Empty fields are
     * kept, so an empty imageUrl or iconUrl still leaves five parts.
     */
    public Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String res = (String) msg.obj;
                final String[] resArray = res.split(",", -1);
                shareMsg = resArray;
                // Index 0 is the title, so a title of "0" hides both buttons and anything else
                // shows them and refreshes the service icon.
                if (resArray[0].equals("0")) {
                    ll_yhsm.setVisibility(View.GONE);
                    service_layout.setVisibility(View.GONE);
                } else {
                    service_layout.setVisibility(View.VISIBLE);
                    ll_yhsm.setVisibility(View.VISIBLE);


                    if (ServiceUtils.getUnreadMessageCount() > 0) {
                        haveMessage();
                    } else {
                        noMessage();
                    }
                    ll_yhsm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For "T,C,U,I,K", share gets C (content), K (iconUrl), the app icon,
                            // I (imageUrl) and U (url), in that order.
                            ShareUtil.share(BaseWebActivity.this, resArray[1], resArray[4], R.mipmap.modo_icon, resArray[3], resArray[2]);
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };
    /**
     * Starts as setUrl() and is replaced by every URL passed to shouldOverrideUrlLoading,
     * including URLs handed to another app.
     */
    private String localUrl;

    /**
     * Created on the UI thread with the activity, so icon refreshes posted here run on the main
     * looper; what is not checked.
     */
    public Handler msgHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ServiceUtils.getUnreadMessageCount() > 0) {
                haveMessage();
            } else {
                noMessage();
            }
        }
    };

    @Override
    public void initView() {
        AppInfo.activityList.add(this);
        iv_back.setBackgroundResource(R.mipmap.returnw);
        service_layout = (LinearLayout) findViewById(R.id.service_layout);
        service_img = (ImageView) findViewById(R.id.service_img);
        webView = (MyWebView) findViewById(R.id.webview);
        webview = webView.getDXHWebView();


        ll_yhsm = (LinearLayout) findViewById(R.id.ll_yhsm);
        // The callback only builds a message, and myHandler applies it on the main thread where
        // the views live.
        webview.addJavascriptInterface(new AndroidtoJs(this,new HaveShare() {

            @Override
            public void haveShare(String title, String content, String url, String imageUrl, String iconUrl) {
                Message msg = myHandler.obtainMessage();
                msg.what = 1;
                msg.obj = title + "," + content + "," + url + "," + imageUrl + "," + iconUrl;
                myHandler.sendMessage(msg);
            }

        }), "ljbcshop");
        bar = (ProgressBar) findViewById(R.id.myProgressBar);

        final String url = setUrl();
        localUrl = setUrl();

        if (App.isLogin()) {
            List<CookieEntity> cookieEntityList = App.getCookies();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (cookieEntityList != null) {
                for (int i = 0; i < cookieEntityList.size(); i++) {
                    // Each cookie becomes a Set-Cookie string set against its own domain; for
                    // example name sid, value 42, path / and domain d give "sid=42; path=/;
                    // domain=d".
                    cookieManager.setCookie(cookieEntityList.get(i).getDomain(),
                            cookieEntityList.get(i).getName() + "=" + cookieEntityList.get(i).getValueStr() +
                                    "; path=" + cookieEntityList.get(i).getPath() + "; domain=" + cookieEntityList.get(i).getDomain());
                }
            }
            // Pushes the cookies just set to persistent storage before the page loads.
            CookieSyncManager.createInstance(this).sync();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(BaseWebActivity.this);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
        }
        // initView runs from onCreate on the UI thread, so runOnUiThread starts the load at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(url);
            }
        });

        service_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When logged in, a share message is sent to the "kefu" conversation before
                // ChatActivity opens: shareMsg[1] (content) gives both the bracketed text and the
                // title, shareMsg[4] (iconUrl) the thumbnail, and localUrl the link. Users who are
                // not logged in go to LoginActivity.
                if (App.isLogin()) {
                    Intent intent = new Intent(BaseWebActivity.this, ChatActivity.class);
                    intent.putExtra("userId", "kefu");
                    EMMessage message = EMMessage.createTxtSendMessage("[" + shareMsg[1] + "]", "kefu");
                    message.setAttribute("BC_CHAT_SHARE_TYPE", "1");
                    message.setAttribute("BC_CHAT_SHARE_THUMBNAIL", shareMsg[4]);
                    message.setAttribute("BC_CHAT_SHARE_TITLE", shareMsg[1]);
                    message.setAttribute("BC_CHAT_SHARE_URL", localUrl);
                    EMClient.getInstance().chatManager().sendMessage(message);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(BaseWebActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onPause() {
        webview.onPause();


        super.onPause();
    }

    public void haveMessage() {
        Glide.with(this).load(R.mipmap.keu_gif)
                .diskCacheStrategy(DiskCacheStrategy.ALL).
                into(service_img);

    }

    public void noMessage() {
        Glide.with(this).load(R.mipmap.kfpic2)
                .diskCacheStrategy(DiskCacheStrategy.ALL).
                into(service_img);
    }
    /**
     * 同步一下cookie
     */
    public void synCookies(Context context, String domain, String cookie) {
        // createInstance must come before CookieSyncManager.getInstance, which throws if no
        // instance was created.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(domain, cookie);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onBackPressed() {
        // An intent extra where1 equal to "360vr" skips web history and closes the screen;
        // otherwise back goes through WebView history first.
        if (getIntent().getStringExtra("where1") != null && getIntent().getStringExtra("where1").equals("360vr")) {
            super.onBackPressed();
            return;
        } else if (webview.canGoBack()) {
            webview.goBack();
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as onBackPressed for the title-bar back button, ending with finish().
                if (getIntent().getStringExtra("where1") != null && getIntent().getStringExtra("where1").equals("360vr")) {
                    finish();
                } else if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never follows a link by itself:
                // ordinary URLs are loaded again through loadUrl, and platformapi/startApp URLs
                // leave as intents. Above API 23 the two parts may also appear apart, so
                // "platformapi%2FstartApp" matches too.
                localUrl = url;
                if (url.contains("platformapi/startApp")) {
                    startAlipayActivity(url);
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startApp")) {
                    startAlipayActivity(url);

                } else {
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
                // refuse pages with invalid certificates
                handler.cancel();
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100 and shown with the current percentage otherwise, so it comes back
                // on each new load or reload.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    bar.setVisibility(View.VISIBLE);
                    bar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the text in the shared title bar.
                BaseWebActivity.this.title.setText(title);
            }
        });
    }

    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            // Page-supplied intent: URIs get BROWSABLE and lose their component and selector, so
            // only activities that accept browser links can start. Parse errors and a missing
            // target are caught, printed and told to the user.
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法打开支付宝");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, the first one after onCreate included, also reloads the page, so the load
        // started in initView is followed by a reload. The EventBus check finds this subscriber
        // already registered by BaseActivity.onResume.
        webview.onResume();

        if (ServiceUtils.getUnreadMessageCount() > 0) {
            haveMessage();
        } else {
            noMessage();
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        webview.reload();
    }

    @Override
    protected void onDestroy() {
        // BaseActivity.onDestroy has already unregistered this subscriber by the time the second
        // unregister runs.
        super.onDestroy();
        webview.destroy();
        webview = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventMsg msg) {
        // EventBus picks the subscriber by parameter type, so this handles EventMsg while
        // BaseActivity handles MessageExceptionEvent. RELOAD_UI copies HttpUtils.cookiesList in
        // the same "name=value; path; domain" form and reloads, MORE_MESSAGE refreshes the icon
        // through msgHandler, and other actions are ignored.
        if (msg.getAction().equals("RELOAD_UI")) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (HttpCookie cookie : HttpUtils.cookiesList) {
                cookieManager.setCookie(cookie.getDomain(), cookie.getName() + "=" + cookie.getValue() + "; path=" + cookie.getPath() + "; domain=" + cookie.getDomain());
            }
            CookieSyncManager.createInstance(this).sync();
            webview.reload();
        } else if(msg.getAction().equals("MORE_MESSAGE")){
            Message msg1 = msgHandler.obtainMessage();
            msg1.what=1;
            msgHandler.sendMessage(msg1);
        }
    }


    @Override
    public int getLayout() {
        // fragment_web_base must contain webview, myProgressBar, ll_yhsm, service_layout and
        // service_img, since initView and its handlers use them all.
        return R.layout.fragment_web_base;
    }

    @Override
    public void initData() {
    }

    /**
     * Called twice in initView, for the first load and for the starting value of localUrl.
     */
    public abstract String setUrl();
}
