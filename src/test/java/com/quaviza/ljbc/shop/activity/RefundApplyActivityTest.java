/*
 * Robolectric test of the after-sales list. For order 2005, whose product already has a return,
 * "查看退货详情" must open RefundDetailsActivity with the order, back record and order product ids. For
 * received order 2004, "申请退货" must open RefundAddActivity with the order id and the product
 * serialized as JSON.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.model.OrderProductEntity;

import org.junit.Test;

public class RefundApplyActivityTest extends RefundTestBase {

    @Test
    public void aReceivedProductOffersAReturnOrItsDetails() {
        RefundApplyActivity done = afterSales("2005");
        // The list loads asynchronously, so the entry is awaited before tapping.
        await(() -> shown(root(done), "查看退货详情") != null);
        tap(root(done), "查看退货详情");
        Intent detail = started();
        assertEquals(RefundDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2005", detail.getStringExtra("orderId"));
        assertEquals("3001", detail.getStringExtra("backid"));
        // 3001 and 4006 are the back record and order product ids the fake server holds for order
        // 2005.
        assertEquals("4006", detail.getStringExtra("orderProductId"));

        RefundApplyActivity received = afterSales("2004");
        await(() -> shown(received.findViewById(R.id.applyList), "申请退货") != null);
        tap(received.findViewById(R.id.applyList), "申请退货");
        Intent form = started();
        assertEquals(RefundAddActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("2004", form.getStringExtra("orderId"));
        // The product travels as a JSON string; decoding it with Gson back into OrderProductEntity
        // checks it is the order product 4005.
        assertEquals("4005", new Gson().fromJson(form.getStringExtra("product"), OrderProductEntity.class).getId());
    }
}
