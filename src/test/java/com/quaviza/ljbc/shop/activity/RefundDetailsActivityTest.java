/*
 * Robolectric tests for the return details screen. For the approved return 3001 of order 2005, the
 * test checks the reason and the shop's return address. It then fills a waybill through
 * ExpressActivity and expects the screen to show the express number and hide cancelling. A faulted
 * details answer with success false must toast its message and leave the screen open. A pending
 * return applied on order 2004 is cancelled through the dialog, which sets stateReturn "5" and
 * unlinks the product.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RefundDetailsActivityTest extends RefundTestBase {

    /**
     * Opens the details screen with the three ids it needs and waits until the order number text
     * has been filled, so callers read a loaded screen.
     */
    static RefundDetailsActivity detail(String orderId, String backid, String orderProductId) {
        RefundDetailsActivity d = start(RefundDetailsActivity.class, new Intent().putExtra("orderId", orderId)
                .putExtra("backid", backid).putExtra("orderProductId", orderProductId));
        await(() -> text(d, R.id.orderSn).startsWith("订单编号"));
        return d;
    }

    @Test
    public void theWaybillOfAnApprovedReturnIsFilledInAndShown() throws Exception {
        RefundDetailsActivity d = detail("2005", "3001", "4006");
        assertEquals("申请原因：商品质量问题", text(d, R.id.refundReason));
        assertEquals("黑龙江省哈尔滨市延寿县延寿镇农场路8号", text(d, R.id.shopAddress));
        assertEquals("邮编：150700", text(d, R.id.shopCode));
        // This approved return carries no pictures, so the picture layout stays hidden.
        assertEquals(View.GONE, d.findViewById(R.id.imgLayout).getVisibility());
        tap(root(d), "填写运单号");
        ExpressActivity express = open(started());
        // ExpressActivity receives the back record id as "id", which its submit sends with the
        // waybill.
        assertEquals("3001", express.getIntent().getStringExtra("id"));
        ((EditText) express.findViewById(R.id.expressCom)).setText("顺丰速运");
        ((EditText) express.findViewById(R.id.expressCode)).setText("SF2024");
        express.findViewById(R.id.tv_top_right_button).performClick();
        await(() -> d.findViewById(R.id.expressLayout).getVisibility() == View.VISIBLE);
        assertEquals("快递单号：SF2024", text(d, R.id.expressCode));
        assertEquals(View.GONE, d.findViewById(R.id.cancleLayout).getVisibility());
    }

    @Test
    public void anErrorAnswerShowsItsMessage() {
        // The fault replaces the endpoint's answer with a success false body, so the screen must
        // surface its message.
        server.faults.put("member/productBackDetail.html", "{\"success\":false,\"message\":\"记录不存在\"}");
        RefundDetailsActivity d = start(RefundDetailsActivity.class, new Intent().putExtra("orderId", "2005")
                .putExtra("backid", "3001").putExtra("orderProductId", "4006"));
        // The error only toasts; the screen does not close itself.
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
    }

    @Test
    public void aPendingReturnIsCancelledAfterConfirming() throws Exception {
        JsonObject b = applyReturn("2004");
        RefundDetailsActivity d = detail("2004", value(b, "id"), "4005");
        assertEquals("申请原因：其他原因", text(d, R.id.refundReason));
        tap(root(d), "取消申请");
        tap(dialogWith("您将取消本次申请，如果问题未解决，您可以再次发起，确定取消吗？").getWindow().getDecorView(), "确定");
        await(() -> d.findViewById(R.id.cancleLayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, d.findViewById(R.id.cancleLayout).getVisibility());
        // Cancelling a pending return stores stateReturn "5".
        assertEquals("5", value(last("backs"), "stateReturn"));
        // Cancelling also clears memberProductBackId on the product.
        assertNull(value(product("2004"), "memberProductBackId"));
    }
}
