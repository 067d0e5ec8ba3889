/*
 * Robolectric tests for the ordinary order confirmation screen, each starting signed in. They
 * cover a cart order committed unpaid that opens the to-pay tab of OrderActivity, and a single
 * product reached through AndroidtoJs.goOrder, where the address is changed, the count lowered and
 * WeChat chosen. They also cover an empty address book that blocks submitting and opens the add
 * form, and a faulted info call that blocks submitting until an address is picked. Assertions read
 * the fake server's JSON state, mainly the last element of "orders", and its recorded calls
 * through asked and lastCall.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.AndroidtoJs;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.OrderTestBase;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.backend.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class OrderOkActivityTest extends OrderTestBase {

    /**
     * Every test here needs a signed-in session before the screen loads its preview.
     */
    @Before
    public void signInFirst() {
        signIn();
    }

    /**
     * Orders are appended to the server state, so the last element is the one the current test
     * committed.
     */
    static JsonObject lastOrder() {
        JsonArray orders = server.state.getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void cartOrderIsCommittedUnpaidAndOpensTheToPayTab() {
        OrderOkActivity ok = start(OrderOkActivity.class, new Intent().putExtra("where", "cart"));
        // The price view is filled asynchronously; waiting for the "￥" prefix avoids reading it
        // before the preview answer arrives.
        await(() -> text(ok, R.id.payPrice).startsWith("￥"));
        assertEquals("￥134.60", text(ok, R.id.payPrice));
        assertEquals("(含运费20.00)", text(ok, R.id.logistics));
        assertEquals("收货人：张三", text(ok, R.id.txtName));
        assertNotNull(find(root(ok), "五常稻花香大米 5kg"));

        ok.findViewById(R.id.sumitOrder).performClick();
        await(ok::isFinishing);
        Intent next = started();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("location"));
        // A committed order goes through three calls: token, H5 pay request and pay index; all
        // must have been seen.
        assertTrue(asked("order/getTokenForH5") && asked("order/payForH5.html") && asked("payindexForH5.html"));
        JsonObject rice = lastOrder();
        assertEquals("1", rice.get("orderState").getAsString());
        assertEquals("99.00", rice.get("moneyOrder").getAsString());
        // The order keeps only the consignee's mobile, so the address is found by that mobile; id
        // 501 shows the default address was used.
        assertEquals("501", ShopServer.find(server.state.getAsJsonArray("addresses"), "mobile", rice.get("mobile").getAsString()).get("id").getAsString());
        // One cart entry is left after the commit.
        assertEquals(1, server.state.getAsJsonArray("cart").size());

        OrderActivity orders = start(OrderActivity.class, next);
        // Page index 1 of the order pager corresponds to the location extra "1" passed by the
        // confirmation screen.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.orderPage)).getCurrentItem());
        await(() -> find(root(orders), "五常稻花香大米 5kg") != null);
        assertNotNull(find(root(orders), "五常稻花香大米 5kg"));
    }

    @Test
    public void singleProductWithAnotherAddressAndWeChatStaysUnpaid() {
        ShowWebActivity page = start(ShowWebActivity.class, new Intent().putExtra("url", AppInfo.URL + "product/105.html"));
        // A bridge built directly on the page, rather than taken from its WebView, is enough to
        // start the single-product confirmation.
        new AndroidtoJs(page, null).goOrder("105", "105", "2");
        Intent single = started();
        ActivityController<OrderOkActivity> c = Robolectric.buildActivity(OrderOkActivity.class, single).setup();
        OrderOkActivity ok = c.get();
        await(() -> text(ok, R.id.payPrice).startsWith("￥"));
        assertEquals("￥88.00", text(ok, R.id.payPrice));

        ok.findViewById(R.id.addressChange).performClick();
        ShadowActivity.IntentForResult change = shadowOf(ok).getNextStartedActivityForResult();
        assertEquals(ChangeAddressActivity.class.getName(), change.intent.getComponent().getClassName());
        // Result code 2 and the four address extras stand for the change screen's answer; the
        // screen should then reload the preview with the new address.
        shadowOf(ok).receiveResult(change.intent, 2, new Intent().putExtra("addressId", "502").putExtra("addressName", "王五")
                .putExtra("addressPhone", "13700000000").putExtra("addressDetail", "黑龙江省哈尔滨市南岗区西大直街92号"));
        settle();
        assertEquals("收货人：王五", text(ok, R.id.txtName));
        assertTrue(lastCall("H5Order/info.html").contains("addressId=502"));
        // "-" lowers the count that the commit sends, and the total follows with the preview's freight
        ((View) find(root(ok), "x 2").getParent()).findViewById(R.id.reduce_goodsNum).performClick();
        // 88.00 for two and 49.00 for one are consistent with a unit price of 39.00 plus 10.00
        // freight.
        assertEquals("￥49.00", text(ok, R.id.payPrice));

        ok.findViewById(R.id.wxpayLayout).performClick();
        ok.findViewById(R.id.sumitOrder).performClick();
        await(() -> asked("payindexForH5.html"));
        settle();
        // The fake server's prepay id for WeChat is "wx" followed by the order's relationOrderSn,
        // so this ties the payment request to the committed order.
        assertEquals("wx" + lastOrder().get("relationOrderSn").getAsString(), weChatAnswers(c).getStringExtra("prepayId"));
        // Moves the looper clock 1600 ms past the WeChat answer so the delayed jump to the order
        // list has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = started();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("location"));
        JsonObject millet = lastOrder();
        assertEquals("1", millet.get("orderState").getAsString());
        assertEquals("王五", millet.get("name").getAsString());
        // The committed line must carry the lowered count 1 and the 49.00 total, not the original
        // 2 and 88.00.
        assertEquals("1", millet.getAsJsonArray("orderProductList").get(0).getAsJsonObject().get("number").getAsString());
        assertEquals("49.00", millet.get("moneyOrder").getAsString());
        assertTrue(lastCall("payindexForH5.html").contains("payType=wxpay"));
    }

    @Test
    public void withoutAnAddressSubmittingAsksForOneAndAddingOpensTheForm() {
        // Replacing the addresses array with an empty one leaves the user with no address, so the
        // no-address layout appears.
        server.state.add("addresses", new JsonArray());
        OrderOkActivity ok = start(OrderOkActivity.class, new Intent().putExtra("where", "cart"));
        await(() -> ok.findViewById(R.id.layoutNoAdaress).getVisibility() == View.VISIBLE);
        ok.findViewById(R.id.sumitOrder).performClick();
        settle();
        assertEquals("请填写地址信息", ShadowToast.getTextOfLatestToast());
        // The toast alone is not enough: no commit request may have reached the server.
        assertFalse(asked("order/ordercommit.html"));

        ok.findViewById(R.id.addAddress).performClick();
        ShadowActivity.IntentForResult add = shadowOf(ok).getNextStartedActivityForResult();
        assertEquals(AddAddressActivity.class.getName(), add.intent.getComponent().getClassName());
        // The add form is opened for a result with request code 1001 and the "okOrder" and "add"
        // extras that mark it as called from this screen.
        assertEquals(1001, add.requestCode);
        assertEquals("okOrder", add.intent.getStringExtra("okOrder"));
        assertEquals("add", add.intent.getStringExtra("where"));
    }

    @Test
    public void withoutOrderInfoSubmittingAsksForAnAddressAndAPickedOneReloadsIt() {
        // A null fault on the info endpoint leaves the screen without order info, so submitting
        // must be refused.
        server.faults.put("H5Order/info.html", null);
        OrderOkActivity ok = start(OrderOkActivity.class, new Intent().putExtra("where", "cart"));
        ok.findViewById(R.id.sumitOrder).performClick();
        assertEquals("请填写地址信息", ShadowToast.getTextOfLatestToast());

        server.faults.clear();
        ok.findViewById(R.id.addressChange).performClick();
        ShadowActivity.IntentForResult change = shadowOf(ok).getNextStartedActivityForResult();
        shadowOf(ok).receiveResult(change.intent, 2, new Intent().putExtra("addressId", "502").putExtra("addressName", "王五"));
        settle();
        assertTrue(lastCall("H5Order/info.html").contains("addressId=502"));
        assertEquals("收货人：王五", text(ok, R.id.txtName));
    }
}
