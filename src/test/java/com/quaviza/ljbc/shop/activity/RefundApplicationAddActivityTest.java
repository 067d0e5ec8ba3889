/*
 * Robolectric tests for the whole-order refund form. The main test prepares four pictures and
 * opens the form for order 2002. It checks the amount text, product link, reason check and picture
 * grid behaviour, then submits and verifies the stored refund and the product's link to it. Two
 * more tests show that a form whose order info failed to load is not sent. They also show that a
 * form opened before another form for the same order is refused and stores nothing.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RefundApplicationAddActivityTest extends RefundTestBase {

    @Test
    public void aWholeOrderIsRefundedWithPicturesAndTheRecordsOpen() throws Exception {
        pictures(4);
        RefundApplicationAddActivity f = refundForm("2002");
        assertEquals("申请退款填写", text(f, R.id.title));
        assertEquals("￥99.00", text(f, R.id.tv_jine));
        // The maximum refund of 99.00 includes the 10.00 freight, and the asked amount defaults to
        // that maximum, as refundMoney "99.00" confirms later.
        assertEquals("（最多￥99.00，包含运费￥10.00）", text(f, R.id.tv_jine_text));
        tap(root(f), "五常稻花香大米 5kg");
        // Tapping the product opens its web page, so the started intent's url must end with the
        // product path.
        assertTrue(started().getStringExtra("url").endsWith("product/104.html"));

        f.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        reason(f, "未按约定时间发货");
        assertEquals("未按约定时间发货", text(f, R.id.tv_yuanyin));

        RecyclerView grid = f.findViewById(R.id.recycler);
        tap(root(f), "+");
        // After "+" the grid holds three items.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        Intent preview = started();
        assertEquals(PhotoBrowse.class.getName(), preview.getComponent().getClassName());
        // Tapping the second grid child opens the picture browser at LOCATION "1", the zero-based
        // index of the tapped picture.
        assertEquals("1", preview.getStringExtra("LOCATION"));
        assertTrue(preview.getStringExtra("SHOW_PIC").contains("p2.png"));
        tap(root(f), "×");
        // After removing one picture the grid still has three items because the "+" slot shows
        // again; two pictures are submitted.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertNotNull(shown(root(f), "+"));

        ((EditText) f.findViewById(R.id.tv_shuoming)).setText("等不及了");
        f.findViewById(R.id.tv_submit).performClick();
        await(f::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RefundRecordActivity.class.getName(), started().getComponent().getClassName());
        JsonObject r = last("refunds");
        assertEquals("1", value(r, "state"));
        assertEquals("未按约定时间发货", value(r, "remark"));
        assertEquals("等不及了", value(r, "question"));
        assertEquals("99.00", value(r, "refundMoney"));
        assertEquals(2, value(r, "image").split(",").length);
        assertEquals(value(r, "id"), value(product("2002"), "memberProductRefundId"));
    }

    @Test
    public void aFormWhoseOrderFailedToLoadIsNotSubmitted() throws Exception {
        // With the order info faulted, the form must refuse locally without calling the submit
        // endpoint.
        server.faults.put("member/productrefund.html", null);
        RefundApplicationAddActivity f = start(RefundApplicationAddActivity.class, new Intent().putExtra("orderId", "2002"));
        reason(f, "缺货");
        f.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("订单信息未加载，无法提交", ShadowToast.getTextOfLatestToast());
        assertFalse(asked("member/productRefundSubmitForAndriod.html"));
        assertFalse(f.isFinishing());
    }

    @Test
    public void aFormWhoseTokenWasReplacedIsRefused() throws Exception {
        RefundApplicationAddActivity stale = refundForm("2002");
        // Opening a second form for the same order replaces the first form's token on the server,
        // so the first form becomes stale.
        refundForm("2002");
        reason(stale, "缺货");
        stale.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("申请已失效，请重新提交", ShadowToast.getTextOfLatestToast());
        // The refused submit must store no refund and leave the stale form open.
        assertEquals(0, server.state.getAsJsonArray("refunds").size());
        assertFalse(stale.isFinishing());
    }
}
