package com.quaviza.ljbc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.backend.ShopServer;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.response.LoginResponse;
import com.quaviza.ljbc.shop.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.xutils.x;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;

/** Starts the backend stand-in once, resets its state for each test and points AppInfo at it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ShopTestBase {

    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    protected static ShopServer server;
    private static String base;

    @Before
    public void pointAppAtServer() throws Exception {
        // a fresh default EventBus, so activities left over from earlier tests get no events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        if (server == null) {
            server = new ShopServer(new File("stubs/server/data"));
            base = server.start(0);
        }
        server.reset();
        // pictures are fetched anew in each test, not taken from an earlier test's caches or screens
        x.image().clearMemCache();
        x.image().clearCacheFiles();
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        Thread disk = new Thread(Glide.get(RuntimeEnvironment.getApplication())::clearDiskCache);
        disk.start();
        disk.join();
        AppInfo.URL = base;
        AppInfo.IMGURL = base.substring(0, base.length() - 1);
        // the first request of a run takes a while to start: wait for it once, so settle() stays short
        final boolean[] answered = {warm};
        if (!warm) {
            new HttpUtils().get(base + "warm-up.png", new Params(), new BaseCallBack() {
                @Override
                public void onResponse(String result) {
                    answered[0] = true;
                }

                @Override
                public void onFail(String error) {
                    answered[0] = true;
                }
            });
        }
        for (long end = System.currentTimeMillis() + 10000; !answered[0] && System.currentTimeMillis() < end; ) {
            settle();
        }
        warm = true;
        server.log.clear();
    }

    private static boolean warm;

    /** Runs the main looper until the server has answered every request and the answers are handled. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        int seen = -1;
        while (System.currentTimeMillis() < end && quiet < 12) {
            shadowOf(Looper.getMainLooper()).idle();
            int n = server.requests.get();
            quiet = n == seen && server.inFlight.get() == 0 ? quiet + 1 : 0;
            seen = n;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the demo member in the way LoginActivity does: dologin.html, then App.loginIn. */
    protected static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ljbc_login", 0).edit()
                .putString("name", MOBILE).putString("password", PASSWORD).commit();
        Params params = new Params();
        params.put("userName", MOBILE);
        params.put("password", PASSWORD);
        new HttpUtils().post(AppInfo.URL + "dologin.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                App.loginIn(new Gson().fromJson(result, LoginResponse.class).getRows(), null, null, null);
            }

            @Override
            public void onFail(String error) {
                throw new AssertionError(error);
            }
        });
        for (long end = System.currentTimeMillis() + 10000; !App.isLogin() && System.currentTimeMillis() < end; ) {
            settle();
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity the app started, or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** WeChat answers a pay request: the paying screen pauses while the app's WXPayEntryActivity takes the answer. */
    protected static Intent weChatAnswers(ActivityController<?> paying) {
        Intent answer = started();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        paying.pause();
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).create().get().isFinishing());
        paying.resume();
        return answer;
    }

    /** Whether the server was asked for this path since the last reset. */
    protected static boolean asked(String path) {
        for (String line : server.log) {
            if (line.split(" ")[1].equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the first view under root whose text is this text; fails when there is none. */
    protected static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text);
        }
        v.performClick();
        settle();
    }

    protected static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at this position of a list, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
