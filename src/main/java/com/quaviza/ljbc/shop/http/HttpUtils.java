/*
 * Sends GET and POST requests through xUtils and keeps a static copy of the session cookies. After
 * each success or error, keepCookies reloads cookiesList from DbCookieStore and passes the cookies
 * to App.saveCookie when their text form has changed. Results reach the caller's BaseCallBack as
 * non-null strings.
 */
package com.quaviza.ljbc.shop.http;

import android.util.Log;

import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.model.CookieEntity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

import java.io.File;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpUtils {

    private static final String TAG = "HttpUtils";

    /**
     * Public and replaced in place, so any code can read or empty it.
     */
    public static List<HttpCookie> cookiesList = new ArrayList<>();

    /**
     * Text form of the cookies last loaded or saved; keepCookies compares against it.
     */
    private static String savedCookies = "";

    static {
        // Seeds from stored cookies only if xUtils is ready when the class loads; otherwise both
        // fields stay empty until the first answer.
        if (storeReady()) {
            cookiesList.addAll(DbCookieStore.INSTANCE.getCookies());
            savedCookies = describe(cookiesList);
        }
    }

    public void get(String url, Params params, BaseCallBack callBack) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getStrings().entrySet()) {
                requestParams.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        send(requestParams, false, callBack);
    }

    public void post(String url, Params params, BaseCallBack callBack) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getStrings().entrySet()) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
            // Multipart is switched on only when at least one file was added.
            if (!params.getFiles().isEmpty()) {
                requestParams.setMultipart(true);
                for (Map.Entry<String, File> entry : params.getFiles().entrySet()) {
                    requestParams.addBodyParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        send(requestParams, true, callBack);
    }

    private void send(RequestParams requestParams, boolean post, final BaseCallBack callBack) {
        // App.logout empties cookiesList; the stored session must not outlive it.
        if (cookiesList.isEmpty()) {
            DbCookieStore.INSTANCE.removeAll();
        }
        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Refreshed before the caller runs, so the caller's code sees the new cookies in
                // cookiesList.
                keepCookies();
                callBack.onResponse(result == null ? "" : result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "request failed", ex);
                // Errors refresh the cookies too; a cancel leaves them untouched.
                keepCookies();
                String message = ex.getMessage();
                // Falls back to toString when the exception has no message.
                callBack.onFail(message == null ? ex.toString() : message);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callBack.onFail("cancelled");
            }

            @Override
            public void onFinished() {
            }
        };
        if (post) {
            x.http().post(requestParams, callback);
        } else {
            x.http().get(requestParams, callback);
        }
    }

    private static void keepCookies() {
        List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
        cookiesList.clear();
        cookiesList.addAll(cookies);
        String current = describe(cookies);
        // The same cookies in the same order give an identical string, so nothing is saved again.
        if (!current.equals(savedCookies)) {
            savedCookies = current;
            List<CookieEntity> entities = new ArrayList<>();
            for (HttpCookie cookie : cookies) {
                CookieEntity entity = new CookieEntity();
                entity.setName(cookie.getName());
                entity.setValueStr(cookie.getValue());
                entity.setDomain(cookie.getDomain());
                entity.setPath(cookie.getPath());
                entities.add(entity);
            }
            App.saveCookie(entities);
        }
    }

    /**
     * One line per cookie in list order, e.g. domain d, path /, name n and value v give d;/;n=v
     * followed by a newline.
     */
    private static String describe(List<HttpCookie> cookies) {
        StringBuilder builder = new StringBuilder();
        for (HttpCookie cookie : cookies) {
            builder.append(cookie.getDomain()).append(';').append(cookie.getPath()).append(';')
                    .append(cookie.getName()).append('=').append(cookie.getValue()).append('\n');
        }
        return builder.toString();
    }

    private static boolean storeReady() {
        try {
            // Any throw from x.app(), as before xUtils is set up, counts as not ready, so class
            // loading never fails here.
            return x.app() != null;
        } catch (Throwable e) {
            return false;
        }
    }
}
