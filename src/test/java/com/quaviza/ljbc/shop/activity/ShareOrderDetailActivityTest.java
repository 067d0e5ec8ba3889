/*
 * Drives the share-order detail screen through Robolectric against the test server, and every test
 * starts signed in. open builds the screen for an order id and settles it. Each test then reads
 * text or clicks views, and checks the started intent, a chat message or the server's stored
 * state. Order 504 is unpaid and 502 completed, so most tests use 504: its pay, chat and link
 * actions need a loaded, unpaid order.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.backend.ShopServer;
import com.quaviza.ljbc.shop.hxcore.ui.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class ShareOrderDetailActivityTest extends ShopTestBase {

    /**
     * Runs before each test, so no test here takes the screen's signed-out path.
     */
    @Before
    public void signInFirst() {
        signIn();
    }

    /** The detail screen as ShareOrderAdapter opens it. */
    static ActivityController<ShareOrderDetailActivity> open(String orderId) {
        // The screen reads the order id from the ORDERID extra, and setClass targets the activity
        // explicitly with the application as context.
        Intent intent = new Intent().putExtra("ORDERID", orderId);
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ShareOrderDetailActivity.class);
        // setup() moves the activity through create, start and resume, and settle() follows so the
        // order details are in place before any test reads them.
        ActivityController<ShareOrderDetailActivity> c = Robolectric.buildActivity(ShareOrderDetailActivity.class, intent).setup();
        settle();
        return c;
    }

    @Test
    public void showsTheOrderByItsState() {
        ShareOrderDetailActivity unpaid = open("504").get();
        // The state label keeps a trailing space. An unpaid order shows a dash for pay time and
        // keeps commentOrder visible, while a completed order hides it.
        assertEquals("待付款 ", text(unpaid, R.id.orderStuteTxt));
        assertEquals("订单编号：SF201905050004", text(unpaid, R.id.orderNum));
        assertEquals("支付时间：——", text(unpaid, R.id.tv_payTime));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.commentOrder).getVisibility());

        ShareOrderDetailActivity done = open("502").get();
        assertEquals("已完成 ", text(done, R.id.orderStuteTxt));
        assertEquals("支付时间：2019-04-10 10:01:11", text(done, R.id.tv_payTime));
        assertEquals(View.GONE, done.findViewById(R.id.commentOrder).getVisibility());
    }

    @Test
    public void payingByWechatLeavesTheOrderUnpaid() {
        ActivityController<ShareOrderDetailActivity> c = open("504");
        // Choosing the WeChat layout before pressing commentOrder makes the pay request carry
        // payType=wxpay, as the logged POST shows.
        c.get().findViewById(R.id.wxpayLayout).performClick();
        c.get().findViewById(R.id.commentOrder).performClick();
        settle();
        assertTrue(server.log.toString().contains("POST sharefarmpayindex.html {orderSn=SF201905050004, payType=wxpay}"));
        // After the payment answer the main looper is idled 1.5 s so the cancel toast appears.
        // Nothing starts, and order 504 keeps orderState 1, still unpaid.
        weChatAnswers(c);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("取消支付", ShareOrderActivityTest.awaitToast());
        assertNull(started());
        assertEquals(1, ShopServer.find(server.state.getAsJsonArray("territoryOrders"), "id", "504").get("orderState").getAsInt());
    }

    @Test
    public void customerServiceGetsTheOrderAndChatOpens() {
        ShareOrderDetailActivity detail = open("504").get();
        detail.findViewById(R.id.service_layout).performClick();
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("kefu", chat.getStringExtra("userId"));
        // Opening customer service also adds a kefu message whose thumbnail attribute holds the
        // order number and whose URL attribute holds the order id.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("kefu").getLastMessage();
        assertEquals("SF201905050004", sent.getStringAttribute("BC_CHAT_SHARE_THUMBNAIL", null));
        assertEquals("504", sent.getStringAttribute("BC_CHAT_SHARE_URL", null));
    }

    @Test
    public void opensTheProductPageAndTheFarmsProducts() {
        ShareOrderDetailActivity detail = open("504").get();
        // content opens product 203's page, and shop opens the goods for land 49 with the land
        // name as its label.
        detail.findViewById(R.id.content).performClick();
        assertTrue(started().getStringExtra("url").endsWith("farmProduct/product/203.html"));
        detail.findViewById(R.id.shop).performClick();
        Intent farm = started();
        assertEquals(FarmCommodityActivity.class.getName(), farm.getComponent().getClassName());
        assertEquals("49", farm.getStringExtra("landId"));
        assertEquals("基地：黑龙江-延寿", farm.getStringExtra("landName"));
    }

    @Test
    public void tapsBeforeTheOrderLoadedDoNothing() {
        // A fault registered for the order fetch keeps the detail from loading, so each of the
        // three taps below must start nothing.
        server.faults.put("territoryOrder/getTerritoryOrderById.html", null);
        ShareOrderDetailActivity detail = open("504").get();
        detail.findViewById(R.id.service_layout).performClick();
        detail.findViewById(R.id.content).performClick();
        detail.findViewById(R.id.shop).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
