/*
 * Robolectric test of the refund details screen for a pending refund applied on order 2002, opened
 * from the order details "查看退款详情" entry. It checks the order number, first progress marker,
 * reason, amount, hidden explanation, product link and the single voucher picture. It then cancels
 * through the confirmation dialog. The stored refund must reach state "2", the screen must switch
 * to the fifth progress marker and hide the cancel button, and the product must lose its refund
 * link.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;

import org.junit.Test;

public class RefundApplicationDetailsActivityTest extends RefundTestBase {

    @Test
    public void aPendingRefundIsShownAndCancelledAfterConfirming() throws Exception {
        JsonObject r = applyRefund("2002");
        tap(root(OrderDetailActivityTest.detail("2002")), "查看退款详情");
        // The details screen is opened from the very intent the order details screen started, so
        // its extras are the ones the app really passes.
        RefundApplicationDetailsActivity d = open(started());
        await(() -> text(d, R.id.tv_num).startsWith("订单编号"));
        assertEquals("订单编号：201809020002", text(d, R.id.tv_num));
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_jindu1).getVisibility());
        assertEquals("退款原因：缺货", text(d, R.id.tv_yuanyin));
        assertEquals("退款金额：￥99.00", text(d, R.id.tv_jine));
        assertEquals(View.GONE, d.findViewById(R.id.tv_shuoming).getVisibility());
        tap(root(d), "五常稻花香大米 5kg");
        assertTrue(started().getStringExtra("url").endsWith("product/104.html"));
        RecyclerView vouchers = d.findViewById(R.id.recycler);
        assertEquals(1, vouchers.getAdapter().getItemCount());
        vouchers.getChildAt(0).performClick();
        // SHOW_PIC holds the full image URL with each "/" written as "\/", so the expected path is
        // escaped the same way before the contains check.
        assertTrue(started().getStringExtra("SHOW_PIC").contains((AppInfo.IMGURL + value(r, "image")).replace("/", "\\/")));

        tap(root(d), "取消申请");
        tap(dialogWith("您将取消本次申请，如果问题未解决，您可以再次发起，确定取消吗？").getWindow().getDecorView(), "确定");
        // The cancel answer arrives asynchronously; the fifth progress marker becoming visible
        // signals the screen has refreshed.
        await(() -> d.findViewById(R.id.iv_jindu5).getVisibility() == View.VISIBLE);
        assertEquals("2", value(last("refunds"), "state"));
        assertEquals(View.GONE, d.findViewById(R.id.iv_jindu1).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_quxiao).getVisibility());
        // Cancelling clears memberProductRefundId on the product, so a new refund can be applied.
        assertNull(value(product("2002"), "memberProductRefundId"));
    }
}
