package com.quaviza.ljbc.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.AlipayAnswer;
import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.OrderTestBase;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.AppraiseOrderActivity;
import com.quaviza.ljbc.shop.activity.OrderActivity;
import com.quaviza.ljbc.shop.activity.OrderDetailActivity;
import com.quaviza.ljbc.shop.activity.PayOffActivity;
import com.quaviza.ljbc.shop.activity.ShopActivity;
import com.quaviza.ljbc.shop.activity.ViewAppraiseOrderActivity;
import com.quaviza.ljbc.shop.model.OrderContentEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderFragmentTest extends OrderTestBase {

    private OrderActivity orders;

    @Before
    public void signInFirst() {
        signIn();
    }

    @After
    public void unpaidAgain() {
        AlipayAnswer.restore();
    }

    void open(String location) {
        // The "location" extra picks the tab shown first; waiting until both the all tab and tab
        // "8" list an order is the sign that the lists have loaded.
        orders = start(OrderActivity.class, new Intent().putExtra("location", location));
        await(() -> heads("") > 0 && heads("8") > 0);
    }

    /** The view of the tab listing this order state ("" = all). */
    View page(String state) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Compares the fragment's "orderType" argument; a fragment without arguments would
            // throw NullPointerException here, and a state with no tab ends in the AssertionError
            // below.
            if (f instanceof OrderFragment && state.equals(f.getArguments().getString("orderType"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + state);
    }

    /** The order heads the tab lists. */
    int heads(String state) {
        RecyclerView list = page(state).findViewById(R.id.orderList);
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only rows of view type 1 count, so rows of any other type in the list are left out
            // of the number.
            n += list.getAdapter().getItemViewType(i) == 1 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theFiveTabsListTheOrdersOfTheirState() {
        open("0");
        // Six orders in all, one in each of the states 1, 3, 4 and 8; the other two belong to no
        // state tab, and one of them shows as 已取消.
        assertEquals(6, heads(""));
        assertEquals(1, heads("1"));
        assertEquals(1, heads("3"));
        assertEquals(1, heads("4"));
        assertEquals(1, heads("8"));
        assertNotNull(shown(page("1"), "去付款"));
        assertNotNull(shown(page(""), "已取消"));
    }

    @Test
    public void pagesFollowUntilAnEmptyPage() {
        // Adds 25 copies of order 2006 to the six, 31 orders in all: the first page shows 20,
        // scrolling to the end loads the other 11, and a further scroll asks start=3, gets nothing
        // new and leaves 31. So start counts pages of 20 from 1.
        JsonObject first = order("2006");
        for (int i = 0; i < 25; i++) {
            JsonObject copy = first.deepCopy();
            // A new id and orderSn for each copy, so each copy is listed as its own order.
            copy.addProperty("id", String.valueOf(5000 + i));
            copy.addProperty("orderSn", "20180910" + (5000 + i));
            server.state.getAsJsonArray("orders").add(copy);
        }
        open("0");
        assertEquals(20, heads(""));
        RecyclerView list = page("").findViewById(R.id.orderList);
        list.scrollBy(0, list.computeVerticalScrollRange());
        settle();
        assertEquals(31, heads(""));
        list.scrollBy(0, list.computeVerticalScrollRange());
        settle();
        assertEquals(31, heads(""));
        assertTrue(lastCall("member/orderForH5.html").contains("start=3"));
    }

    @Test
    public void scrollCallbacksAtTheEndAskTheNextPageOnce() {
        JsonObject first = order("2006");
        for (int i = 0; i < 54; i++) {
            JsonObject copy = first.deepCopy();
            copy.addProperty("id", String.valueOf(5000 + i));
            copy.addProperty("orderSn", "20180910" + (5000 + i));
            server.state.getAsJsonArray("orders").add(copy);
        }
        open("0");
        RecyclerView list = page("").findViewById(R.id.orderList);
        // Clearing the log after loading leaves only the requests that the scrolling causes.
        server.log.clear();
        // With 60 orders, three scroll steps at the end must still give exactly one request,
        // start=2, and 40 listed orders, so repeated end callbacks ask for the next page once.
        list.scrollBy(0, list.computeVerticalScrollRange());
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        settle();
        assertEquals(40, heads(""));
        assertEquals(1, server.log.size());
        assertTrue(lastCall("member/orderForH5.html").contains("start=2"));
    }

    @Test
    public void aHeadOpensTheShopAndAProductTheDetail() {
        open("0");
        // Tapping the seller name of the order in tab "3" opens ShopActivity with its sellerid;
        // tapping its product opens OrderDetailActivity with the order's id.
        tap(page("3"), "黑土地粮仓");
        Intent shop = started();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("12", shop.getStringExtra("sellerid"));
        tap(page("3"), "五常稻花香大米 5kg");
        Intent detail = started();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2002", detail.getStringExtra("orderId"));
    }

    @Test
    public void payingFromTheListEndsUnpaidWithCancelPay() {
        open("1");
        tap(page("1"), "去付款");
        tap(dialogWith("选择支付方式").getWindow().getDecorView(), "去支付");
        await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(lastCall("payindexForH5.html").contains("relationOrderSn=201809010001"));
        assertEquals("1", state("2001"));
        assertNotNull(shown(page("1"), "去付款"));
    }

    @Test
    public void whenTheProviderSaysPaidPayOffShowsTheAmount() {
        open("1");
        // Set before the tap so the payment answers paid with this amount.
        AlipayAnswer.paid("35.60");
        tap(page("1"), "去付款");
        tap(dialogWith("选择支付方式").getWindow().getDecorView(), "去支付");
        // peekNextStartedActivity only looks at the queue, leaving the Intent for started() to
        // take next.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent payOff = started();
        assertEquals(PayOffActivity.class.getName(), payOff.getComponent().getClassName());
        assertEquals("35.60", payOff.getStringExtra("money"));
        assertEquals("ali", payOff.getStringExtra("type"));
        assertEquals("1", state("2001"));
    }

    @Test
    public void logisticsOpenAndConfirmingReceiptMovesTheOrderToBeCommented() {
        open("3");
        tap(page("4"), "查看物流");
        assertTrue(started().getStringExtra("url").endsWith("member/orderExpress.html?id=2003"));
        tap(page("4"), "确认收货");
        // Confirming in the warning dialog moves order 2003 to state "8" on the server; tab "8"
        // must then come to hold two orders and tab "4" none.
        tap(dialogWith("请收到货后再确认收货，否则产生纠纷时可能无法追回损失。").getWindow().getDecorView(), "确认收货");
        assertEquals("8", state("2003"));
        await(() -> heads("8") == 2);
        assertEquals(0, heads("4"));
        assertNotNull(shown(page("8"), "野生榛蘑 200g"));
    }

    @Test
    public void commentOrViewTheComment() {
        open("4");
        // 评价 on tab "8" passes the product as a serialized OrderContentEntity with its product id
        // and order number; 查看评价 on the all tab does the same for product 103.
        tap(page("8"), "评价");
        Intent appraise = started();
        assertEquals(AppraiseOrderActivity.class.getName(), appraise.getComponent().getClassName());
        OrderContentEntity product = (OrderContentEntity) appraise.getSerializableExtra("mOrderContentEntity");
        assertEquals("105", product.getProductId());
        assertEquals("201809040004", product.getOrdersSn());

        tap(page(""), "查看评价");
        Intent view = started();
        assertEquals(ViewAppraiseOrderActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("103", ((OrderContentEntity) view.getSerializableExtra("mOrderContentEntity")).getProductId());
    }
}
