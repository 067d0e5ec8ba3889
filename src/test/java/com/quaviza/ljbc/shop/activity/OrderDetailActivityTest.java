/*
 * Tests the order detail screen against server orders keyed by id: 2001 unpaid, 2002 with refund
 * actions, 2003 awaiting receipt, 2004 and 2005 with appraisal actions, 2006 without after-sales.
 * Each state has its own actions checked: cancel, inline pay, confirm receipt with its dialog,
 * refund and after-sales screens, customer-service chat, and the shop, product and appraisal
 * links. Every test signs in first. detail() opens the screen and waits for the order to load.
 * stateText() reads the status label, and product() returns the order's first product from server
 * state.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quaviza.ljbc.shop.OrderTestBase;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.hxcore.ui.ChatActivity;
import com.quaviza.ljbc.shop.model.OrderContentEntity;
import com.quaviza.ljbc.shop.model.OrderProductEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import static org.junit.Assert.assertFalse;
import org.robolectric.shadows.ShadowDialog;

public class OrderDetailActivityTest extends OrderTestBase {

    @Before
    public void signInFirst() {
        signIn();
    }

    static OrderDetailActivity detail(String orderId) {
        OrderDetailActivity d = start(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
        // The wait stops assertions from reading the layout before the order number is shown.
        await(() -> ((TextView) d.findViewById(R.id.orderNum)).getText().toString().startsWith("订单编号"));
        return d;
    }

    static String stateText(OrderDetailActivity d) {
        return ((TextView) d.findViewById(R.id.orderStuteTxt)).getText().toString();
    }

    static JsonObject product(String orderId) {
        return order(orderId).getAsJsonArray("orderProductList").get(0).getAsJsonObject();
    }

    @Test
    public void anUnpaidOrderCanBeCancelled() {
        OrderDetailActivity d = detail("2001");
        assertEquals("待付款", stateText(d));
        assertEquals("￥35.60", ((TextView) d.findViewById(R.id.orderAllPrice)).getText().toString());
        // Cancelling sets the server state to "6", changes the label and removes the pay button.
        tap(root(d), "取消订单");
        assertEquals("6", state("2001"));
        assertEquals("已取消", stateText(d));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertNull(shown(root(d), "去付款"));
    }

    @Test
    public void payingInlineEndsUnpaidWithCancelPay() {
        OrderDetailActivity d = detail("2001");
        // Alipay is chosen before paying. The payment then ends with a cancel toast and the order
        // stays unpaid in state "1".
        tap(root(d), "支付宝支付");
        tap(root(d), "去付款");
        await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(lastCall("payindexForH5.html").contains("payType=alipay"));
        assertEquals("1", state("2001"));
        assertEquals("待付款", stateText(d));
        assertNotNull(shown(root(d), "去付款"));
    }

    @Test
    public void receiptIsConfirmedAndLogisticsOpen() {
        OrderDetailActivity d = detail("2003");
        assertEquals("待收货", stateText(d));
        tap(root(d), "查看物流");
        assertTrue(started().getStringExtra("url").endsWith("member/orderExpress.html?id=2003"));
        tap(root(d), "确认收货");
        // Confirming needs a second tap on the warning dialog's own confirm button. After it the
        // server state becomes "8" and an appraise button appears.
        tap(dialogWith("请收到货后再确认收货，否则产生纠纷时可能无法追回损失。").getWindow().getDecorView(), "确认收货");
        assertEquals("8", state("2003"));
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已完成", stateText(d));
        assertNotNull(shown(root(d), "评价"));
    }

    @Test
    public void refundAndAfterSalesOpenTheirScreens() {
        tap(root(detail("2002")), "申请退款");
        Intent apply = started();
        assertEquals(RefundApplicationAddActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("2002", apply.getStringExtra("orderId"));

        // Adding a refund id to the first product on the server changes what a freshly opened
        // detail offers: refund details instead of a refund application.
        product("2002").addProperty("memberProductRefundId", "77");
        tap(root(detail("2002")), "查看退款详情");
        Intent refund = started();
        assertEquals(RefundApplicationDetailsActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("2002", refund.getStringExtra("orderId"));
        assertEquals("77", refund.getStringExtra("memberProductRefundId"));

        tap(root(detail("2004")), "申请售后");
        Intent afterSales = started();
        assertEquals(RefundApplyActivity.class.getName(), afterSales.getComponent().getClassName());
        assertEquals("2004", afterSales.getStringExtra("orderId"));
        // Order 2006 shows no after-sales action.
        assertNull(shown(root(detail("2006")), "申请售后"));
    }

    @Test
    public void customerServiceGetsTheOrderAndTheChatOpens() {
        OrderDetailActivity d = detail("2002");
        tap(root(d), "联系客服");
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("kefu", chat.getStringExtra("userId"));
        // The chat opens for "kefu". The last message in that conversation carries the order's
        // serial number and id as share attributes.
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("kefu").getAllMessages();
        EMMessage last = sent.get(sent.size() - 1);
        assertEquals("201809020002", last.getStringAttribute("BC_CHAT_SHARE_THUMBNAIL", null));
        assertEquals("2002", last.getStringAttribute("BC_CHAT_SHARE_URL", null));
    }

    @Test
    public void theShopAProductAndTheCommentsOpen() {
        OrderDetailActivity d = detail("2004");
        // The wait holds until the screen has requested the seller's image.
        await(() -> asked("images/seller12.png"));
        assertTrue(asked("images/seller12.png"));
        tap(root(d), "黑土地粮仓");
        assertEquals("12", started().getStringExtra("sellerid"));
        tap(root(d), "东北小米 2.5kg");
        assertTrue(started().getStringExtra("url").endsWith("product/105.html"));
        tap(root(d), "评价");
        Intent appraise = started();
        assertEquals(AppraiseOrderActivity.class.getName(), appraise.getComponent().getClassName());
        // The appraise screen gets the product as a serializable extra whose product id matches
        // the tapped product.
        assertEquals("105", ((OrderProductEntity) appraise.getSerializableExtra("mOrderContentEntity")).getProductId());

        tap(root(detail("2005")), "查看评价");
        Intent view = started();
        assertEquals(ViewAppraiseOrderActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("201809050005", ((OrderContentEntity) view.getSerializableExtra("mOrderContentEntity")).getOrdersSn());
    }

    @Test
    public void aFailedPayRequestClosesTheProgressDialog() {
        // Each pay path is failed in turn. Faults are cleared after each one, so only a single
        // path fails per pass.
        for (String path : new String[] {"order/payForH5.html", "payindexForH5.html"}) {
            server.faults.put(path, null);
            OrderDetailActivity d = detail("2001");
            tap(root(d), "去付款");
            await(() -> "网络请求失败，请稍后再试！！！".equals(ShadowToast.getTextOfLatestToast()));
            // The path is the assertion message, so a failure names which request left the
            // progress dialog open.
            assertFalse(path, ShadowDialog.getLatestDialog().isShowing());
            server.faults.clear();
        }
    }
}
