/*
 * Robolectric tests for the share-order confirmation screen, driven the way a user would reach it.
 * The first test starts from a product web page and calls the page's JavaScript bridge. It moves
 * the intent that bridge started onto OrderOkActivity2, swaps the consignee through
 * ChangeAddressActivity and submits with WeChat. It then checks both the fake server's stored
 * order and the unpaid list it opens. The second test faults the order-info call so submitting is
 * refused, then shows that picking an address reloads the preview. All server state and request
 * history come from the shared `server` and helpers of the base classes.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.AndroidtoJs;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.OrderTestBase;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class OrderOkActivity2Test extends ShopTestBase {

    /**
     * Depth-first search of the view tree that returns the first WebView met in child order, or
     * null when no descendant is one; the decor view of a ShowWebActivity is passed in to reach
     * its page.
     */
    static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) root).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmedShareOrderIsCommittedAndLeftUnpaid() {
        signIn();
        ShowWebActivity page = start(ShowWebActivity.class,
                new Intent().putExtra("url", AppInfo.URL + "farmProduct/product/202.html"));
        // Fetches the object the page registered under the name "ljbcshop" so the test can call it
        // exactly as page script would.
        AndroidtoJs js = (AndroidtoJs) shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("ljbcshop");
        js.goShareOrder("202", "302", "2");
        Intent confirm = started();
        // Only the target class is set here; the extras placed by goShareOrder are kept as they
        // were.
        confirm.setClass(RuntimeEnvironment.getApplication(), OrderOkActivity2.class);
        // The controller is kept rather than just the activity because weChatAnswers takes it
        // later to deliver the payment reply.
        ActivityController<OrderOkActivity2> c = Robolectric.buildActivity(OrderOkActivity2.class, confirm).setup();
        settle();
        OrderOkActivity2 ok = c.get();
        assertEquals("基地：黑龙江-延寿", text(ok, R.id.shopName));
        assertEquals("半分地+代种植+快递到家", text(ok, R.id.guige));
        assertEquals("￥316.00", text(ok, R.id.payPrice));
        assertEquals("收货人：张三", text(ok, R.id.txtName));

        ok.findViewById(R.id.addressChange).performClick();
        Intent ask = started();
        ChangeAddressActivity change = start(ChangeAddressActivity.class, new Intent(ask));
        RecyclerView addresses = change.findViewById(R.id.changeAddress);
        MyFarmActivityTest.row(addresses, "王五").findViewById(R.id.changeAddressOk).performClick();
        // Hands the change screen's own result code and intent back to the confirmation screen, as
        // if that screen had finished and returned.
        shadowOf(ok).receiveResult(ask, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        settle();
        assertEquals("收货人：王五", text(ok, R.id.txtName));

        ok.findViewById(R.id.wxpayLayout).performClick();
        ok.findViewById(R.id.sumitOrder).performClick();
        settle();
        weChatAnswers(c);
        // Advances the main looper clock by 1500 ms so posts delayed after the WeChat answer run;
        // the next started intent only exists after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        settle();
        Intent unpaid = started();
        assertEquals(ShareOrderActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals("1", unpaid.getStringExtra("location"));
        assertTrue(ok.isFinishing());

        // The last entry of territoryOrders is the order this test committed; orderState 1 is the
        // state the list later labels "待付款".
        JsonArray orders = server.state.getAsJsonArray("territoryOrders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(1, order.get("orderState").getAsInt());
        assertEquals("王五", order.get("name").getAsString());
        assertEquals("316.00", order.get("totalMoney").getAsString());

        ShareOrderActivity list = start(ShareOrderActivity.class, unpaid);
        View first = row(list.findViewById(R.id.recordList), 0);
        assertTrue(find(first, "实付款：￥316.00") != null && find(first, "待付款") != null);
    }

    @Test
    public void withoutOrderInfoSubmittingAsksForAnAddressAndAPickedOneReloadsIt() {
        signIn();
        // With the info endpoint faulted, the screen has no order preview, so submitting stops at
        // the address toast instead of committing.
        server.faults.put("sharefarmorder/info.html", null);
        OrderOkActivity2 ok = start(OrderOkActivity2.class,
                new Intent().putExtra("productId", "202").putExtra("goodId", "302").putExtra("number", "2"));
        ok.findViewById(R.id.sumitOrder).performClick();
        assertEquals("请填写地址信息", ShadowToast.getTextOfLatestToast());

        server.faults.clear();
        ok.findViewById(R.id.addressChange).performClick();
        ShadowActivity.IntentForResult change = shadowOf(ok).getNextStartedActivityForResult();
        // Result code 2 with addressId and addressName mimics the change screen's reply; the
        // reload must then send addressId=502.
        shadowOf(ok).receiveResult(change.intent, 2, new Intent().putExtra("addressId", "502").putExtra("addressName", "王五"));
        settle();
        assertTrue(OrderTestBase.lastCall("sharefarmorder/info.html").contains("addressId=502"));
        assertEquals("收货人：王五", text(ok, R.id.txtName));
        assertEquals("￥316.00", text(ok, R.id.payPrice));
    }
}
