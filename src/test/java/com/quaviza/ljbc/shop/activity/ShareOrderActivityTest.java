/*
 * Covers the share-farm order list. It checks paging, the empty state, the links to order details
 * and land, and paying the unpaid order 504. Paying opens a bottom sheet, posts the order number
 * and pay type, and then waits for the payment outcome. A cancel shows "取消支付" and leaves
 * orderState 1. A payment the server already has opens PayOffActivity with the order's total.
 * Refresh tests inject request failures through server.faults.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.backend.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ShareOrderActivityTest extends ShopTestBase {

    @Before
    public void signInFirst() {
        signIn();
    }

    /** Waits for the toast a pay thread's answer leads to. */
    static String awaitToast() {
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            settle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the unpaid order's pay button and, in the bottom dialog, the pay type and "goPay". */
    static void pay(ShareOrderActivity orders, int payTypeLayout) {
        // Row 0 is the unpaid order. Its pay button opens a dialog, and the layout id picks Alipay
        // or WeChat before "goPay".
        RecyclerView list = orders.findViewById(R.id.recordList);
        row(list, 0).findViewById(R.id.bn_pay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(payTypeLayout).performClick();
        sheet.findViewById(R.id.goPay).performClick();
        settle();
    }

    static JsonObject unpaidOrder() {
        return ShopServer.find(server.state.getAsJsonArray("territoryOrders"), "id", "504");
    }

    /** Adds 20 copies of the fifth share-farm order to these orders, so the list has a second page. */
    static void twentyMoreOrders(JsonArray orders) {
        for (int i = 0; i < 20; i++) {
            JsonObject copy = orders.get(4).getAsJsonObject().deepCopy();
            copy.addProperty("id", 900 + i);
            orders.add(copy);
        }
    }

    @Test
    public void listsOrdersPageByPageAndOpensDetailAndLand() {
        JsonArray orders = server.state.getAsJsonArray("territoryOrders");
        twentyMoreOrders(orders);
        ShareOrderActivity screen = start(ShareOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.recordList);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(find(row(list, 0), "待付款") != null);
        assertTrue(find(row(list, 0), "实付款：￥128.00") != null);

        // The smooth scroll needs time on the main looper before reaching the end, which then
        // loads the second page.
        list.smoothScrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertEquals(26, list.getAdapter().getItemCount());

        // Row 0 opens the details of order 504; row 1's land area opens the products of land 49
        // with its name.
        row(list, 0).findViewById(R.id.rl_order_detail).performClick();
        Intent detail = started();
        assertEquals(ShareOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("504", detail.getStringExtra("ORDERID"));
        row(list, 1).findViewById(R.id.ll_detail).performClick();
        Intent land = started();
        assertEquals(FarmCommodityActivity.class.getName(), land.getComponent().getClassName());
        assertEquals("49", land.getStringExtra("landId"));
        assertEquals("基地：黑龙江-延寿", land.getStringExtra("landName"));
    }

    @Test
    public void noOrdersShowsClaimButtonThatOpensMain() {
        // With no orders the list is hidden; the claim button opens the main screen and closes
        // this one.
        server.state.add("territoryOrders", new JsonArray());
        ShareOrderActivity screen = start(ShareOrderActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_wushuju).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recordList).getVisibility());
        screen.findViewById(R.id.btn_lingdi).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alipayLeavesOrderUnpaid() {
        ShareOrderActivity screen = start(ShareOrderActivity.class);
        pay(screen, R.id.alipayLayout);
        // The log line shows the posted order number and pay type.
        assertTrue(server.log.toString().contains("POST sharefarmpayindex.html {orderSn=SF201905050004, payType=alipay}"));
        // The Alipay outcome here is a cancel, so no screen opens and the order stays in state 1.
        assertEquals("取消支付", awaitToast());
        assertNull(started());
        assertFalse(screen.isFinishing());
        assertEquals(1, unpaidOrder().get("orderState").getAsInt());
    }

    @Test
    public void wechatLeavesOrderUnpaid() {
        // The screen is built through a controller so its lifecycle can be driven and WeChat's
        // reply handed to it.
        ActivityController<ShareOrderActivity> c = Robolectric.buildActivity(ShareOrderActivity.class).setup();
        settle();
        pay(c.get(), R.id.wxpayLayout);
        assertTrue(asked("sharefarmpayindex.html"));
        weChatAnswers(c);
        // The reply is handled after a delay, so the looper idles 1.5 seconds before the toast is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("取消支付", awaitToast());
        assertNull(started());
        assertEquals(1, unpaidOrder().get("orderState").getAsInt());
    }

    @Test
    public void aWeChatPaymentTheServerHasShowsTheTotalPaid() {
        // The paid screen's money extra comes from the order's totalMoney; "256.00" for a count of
        // 2 makes the value traceable.
        unpaidOrder().addProperty("count", 2);
        unpaidOrder().addProperty("totalMoney", "256.00");
        ActivityController<ShareOrderActivity> c = Robolectric.buildActivity(ShareOrderActivity.class).setup();
        settle();
        pay(c.get(), R.id.wxpayLayout);
        // WeChat's answer does not come back, so the screen asks the server, which has the payment
        started();
        // The server marks the order paid before the screen returns to the front. Pause then
        // resume sends the status query, and the 1.5-second idle lets it answer.
        unpaidOrder().addProperty("orderState", 2);
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        settle();
        Intent paid = started();
        assertEquals(PayOffActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("256.00", paid.getStringExtra("money"));
    }

    @Test
    public void refreshShowsOrdersAfterAnEmptyListAndAFailedPageIsAskedAgain() {
        JsonArray orders = server.state.getAsJsonArray("territoryOrders");
        // The seeded array is kept aside and an empty one served first, so the screen starts in
        // its empty state.
        server.state.add("territoryOrders", new JsonArray());
        ShareOrderActivity screen = start(ShareOrderActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_wushuju).getVisibility());
        twentyMoreOrders(orders);
        server.state.add("territoryOrders", orders);
        screen.startRefresh();
        settle();
        RecyclerView list = screen.findViewById(R.id.recordList);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_wushuju).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(20, list.getAdapter().getItemCount());

        // A null fault makes the second-page request fail. After clearing it, the test scrolls to
        // the top and back to the end, and page 2 is asked again: 20 + 6 = 26.
        server.faults.put("territoryOrder/listByMemberId.html", null);
        list.smoothScrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        server.faults.clear();
        list.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        list.smoothScrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertTrue(lastCall().contains("start=2"));
        assertEquals(26, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingWhileARefreshIsPendingOrFailedKeepsTheListWhole() {
        JsonArray orders = server.state.getAsJsonArray("territoryOrders");
        twentyMoreOrders(orders);
        ShareOrderActivity screen = start(ShareOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.recordList);
        // The refresh fails, and scrolling both while it is pending and after it has failed must
        // not bring rows back, so the list stays at zero.
        server.faults.put("territoryOrder/listByMemberId.html", null);
        screen.startRefresh();
        list.scrollBy(0, 3000);
        settle();
        list.scrollBy(0, 3000);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Same scan as the search test: the last order-list GET in the log, or null.
     */
    static String lastCall() {
        String last = null;
        for (String line : server.log) {
            last = line.startsWith("GET territoryOrder/listByMemberId.html") ? line : last;
        }
        return last;
    }
}
