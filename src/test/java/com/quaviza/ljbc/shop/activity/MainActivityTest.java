/*
 * Checks the app's start path and the bottom tabs of MainActivity: the splash screen's hand-off, a
 * stored member signing in again, and the fragment and highlight each tab gives. Signed-out taps
 * on the cart and my tabs open login instead. The tests also cover a stored "where" value, a new
 * intent, and a login-conflict disconnect. shown() reports the visible BaseFragment. tab(),
 * highlighted() and tap() find a tab by its label in TABS and act on that label's parent view.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.fragment.CartFragment;
import com.quaviza.ljbc.shop.fragment.ClassifyFragment;
import com.quaviza.ljbc.shop.fragment.HallFragment;
import com.quaviza.ljbc.shop.fragment.HomeFragment;
import com.quaviza.ljbc.shop.fragment.MyFragment;
import com.quaviza.ljbc.shop.fragment.base.BaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MainActivityTest extends ShopTestBase {

    static Class<?> shown(MainActivity main) {
        // Keeps the last fragment in the manager's list that is an added, unhidden BaseFragment.
        // It returns null when there is none.
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && f.isAdded() && !f.isHidden()) {
                shown = f.getClass();
            }
        }
        return shown;
    }

    /**
     * Labels in index order 0 to 4: home, classify, hall, cart and my. The index passed to tab()
     * picks from this array.
     */
    static final String[] TABS = {"首页", "分类", "地方馆", "购物车", "我的"};

    static View tab(MainActivity main, int tab) {
        // The label's parent is treated as the tab, since that view holds the click and the
        // selected state.
        return (View) find(main.tables, TABS[tab]).getParent();
    }

    static boolean highlighted(MainActivity main, int tab) {
        return tab(main, tab).isSelected();
    }

    static void tap(MainActivity main, int tab) {
        tab(main, tab).performClick();
        settle();
    }

    @Test
    public void startShowsSplashThenMainWithHomeTab() {
        StartActivity startActivity = start(StartActivity.class);
        // Advancing the main looper by two seconds lets the splash screen's delayed start of
        // MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(startActivity.isFinishing());
        MainActivity main = start(MainActivity.class, next);
        assertEquals(HomeFragment.class, shown(main));
        assertTrue(highlighted(main, 0));
    }

    @Test
    public void storedMemberSignsInAgainAtStart() {
        signIn();
        // The log is cleared so its first entry after the splash starts is that screen's own login
        // request.
        server.log.clear();
        start(StartActivity.class);
        assertTrue(asked("dologin.html"));
        assertTrue(server.log.get(0).contains("userName=" + MOBILE));
    }

    @Test
    public void tabsShowTheirFragmentsAndAskForLoginWhenSignedOut() {
        MainActivity main = start(MainActivity.class);
        tap(main, 1);
        assertEquals(ClassifyFragment.class, shown(main));
        tap(main, 2);
        assertEquals(HallFragment.class, shown(main));
        // Signed out, the cart tab opens login. The highlight and the shown fragment stay on the
        // hall tab chosen before.
        tap(main, 3);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(highlighted(main, 2));
        assertEquals(HallFragment.class, shown(main));
        tap(main, 4);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        signIn();
        tap(main, 3);
        assertEquals(CartFragment.class, shown(main));
        tap(main, 4);
        assertEquals(MyFragment.class, shown(main));
    }

    @Test
    public void cartAskedForByWebPageWhileSignedOutOpensLoginAndKeepsTheTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Writes "where"="3" to the "doubangshop" preferences. The pause and resume then make the
        // activity act on it.
        c.get().getSharedPreferences("doubangshop", 0).edit().putString("where", "3").commit();
        c.pause().resume();
        settle();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // The cart request from the stored value must not move the screen off the home tab while
        // signed out.
        assertEquals(HomeFragment.class, shown(c.get()));
        assertTrue(highlighted(c.get(), 0));
        assertFalse(highlighted(c.get(), 3));
    }

    @Test
    public void newIntentShowsHallTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // A new intent with no extras switches to the hall tab.
        c.newIntent(new Intent());
        settle();
        assertEquals(HallFragment.class, shown(c.get()));
        assertTrue(highlighted(c.get(), 2));
    }

    @Test
    public void conflictSignsOutAndOkReturnsHome() {
        signIn();
        MainActivity main = start(MainActivity.class);
        tap(main, 4);
        assertEquals(MyFragment.class, shown(main));
        // A disconnect with the another-device error signs the app out and shows a dialog. Its OK
        // button returns to the home tab.
        EMClient.getInstance().disconnect(EMError.USER_LOGIN_ANOTHER_DEVICE);
        settle();
        assertFalse(App.isLogin());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(find(dialog.getWindow().getDecorView(), "您的账号已在其他设备登录"));
        click(dialog.getWindow().getDecorView(), "确定");
        assertEquals(HomeFragment.class, shown(main));
        assertTrue(highlighted(main, 0));
    }
}
