/*
 * Robolectric tests of the JavaScript bridge registered as "ljbcshop" on ShowWebActivity's
 * WebView. They call bridge methods directly, as page script would, then check the next started
 * activity and its extras. For goActivity and closeActivity, they check which main tab is showing
 * once the web page has closed. Server setup and settle come from ShopTestBase.
 */
package com.quaviza.ljbc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.activity.CartActivity;
import com.quaviza.ljbc.shop.activity.LoginActivity;
import com.quaviza.ljbc.shop.activity.MainActivity;
import com.quaviza.ljbc.shop.activity.OrderOkActivity;
import com.quaviza.ljbc.shop.activity.OrderOkActivity2;
import com.quaviza.ljbc.shop.activity.ShopActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.fragment.ClassifyFragment;
import com.quaviza.ljbc.shop.fragment.base.BaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AndroidtoJsTest extends ShopTestBase {

    static AndroidtoJs pageBridge(ShowWebActivity web) {
        // Reads the object registered under "ljbcshop" from Robolectric's shadow WebView; the cast
        // throws ClassCastException if it is another type.
        return (AndroidtoJs) shadowOf(web.webview).getJavascriptInterface("ljbcshop");
    }

    static ShowWebActivity page() {
        // The URL is built on AppInfo.URL, which ShopTestBase points at the test server.
        return start(ShowWebActivity.class, new Intent().putExtra("url", AppInfo.URL + "product/104.html"));
    }

    static Intent opened(Class<?> type) {
        // started() takes the next started activity from the queue, so each bridge call must be
        // checked in turn; if nothing started, getComponent throws NullPointerException.
        Intent next = started();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void bridgeOpensLoginCartShopAndOrders() {
        AndroidtoJs js = pageBridge(page());
        js.goLogin();
        opened(LoginActivity.class);
        js.goCart();
        opened(CartActivity.class);
        js.goShop("12");
        assertEquals("12", opened(ShopActivity.class).getStringExtra("sellerid"));
        // goOrder's three arguments become productId, goodId and number in that order, with where
        // set to "single".
        js.goOrder("104", "5", "2");
        Intent order = opened(OrderOkActivity.class);
        assertEquals("single", order.getStringExtra("where"));
        assertEquals("104", order.getStringExtra("productId"));
        assertEquals("5", order.getStringExtra("goodId"));
        assertEquals("2", order.getStringExtra("number"));
        // goShareOrder maps its arguments the same way but opens OrderOkActivity2.
        js.goShareOrder("49", "7", "1");
        Intent share = opened(OrderOkActivity2.class);
        assertEquals("single", share.getStringExtra("where"));
        assertEquals("49", share.getStringExtra("productId"));
        assertEquals("7", share.getStringExtra("goodId"));
        assertEquals("1", share.getStringExtra("number"));
    }

    @Test
    public void goActivityThenCloseReturnsToThatTab() {
        // MainActivity is set up and settled first so its tabs exist, then paused, as it is when
        // the web page covers it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        main.pause();
        ShowWebActivity web = page();
        // goActivity("1") followed by closeActivity must leave ClassifyFragment as the shown tab,
        // checked after MainActivity resumes.
        pageBridge(web).goActivity("1");
        pageBridge(web).closeActivity("");
        assertTrue(web.isFinishing());
        // Resume and settle come before the check, so any tab switch made in onResume and the
        // requests it starts have run.
        main.resume();
        settle();
        Class<?> shown = null;
        // The last added, not hidden BaseFragment is taken as the visible tab.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && f.isAdded() && !f.isHidden()) {
                shown = f.getClass();
            }
        }
        assertEquals(ClassifyFragment.class, shown);
    }
}
