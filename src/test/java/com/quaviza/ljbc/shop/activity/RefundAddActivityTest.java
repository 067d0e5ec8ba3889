/*
 * Robolectric test of the return form for one received product of order 2004. It checks the
 * prefilled order number, price and count and that submitting without a reason is refused. It then
 * picks a reason, adds one picture and submits. The stored back record must be pending, carry that
 * picture and be linked from the product, while the after-sales list swaps "申请退货" for "查看退货详情".
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RefundAddActivityTest extends RefundTestBase {

    @Test
    public void aProductIsReturnedWithAPictureAndTheRecordsOpen() throws Exception {
        pictures(1);
        RefundApplyActivity list = afterSales("2004");
        RefundAddActivity f = returnForm(list);
        assertEquals("订单编号：201809040004", text(f, R.id.tv_num));
        assertEquals("￥78.00", text(f, R.id.goods_price));
        assertEquals("X2", text(f, R.id.tv_nu));
        f.findViewById(R.id.tv_submit).performClick();
        settle();
        // Submitting without a reason must only toast; the form stays open for the next attempt.
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());

        reason(f, "卖家漏发/错发");
        // pictures(1) prepared one image, so tapping "+" adds it and the record stores exactly one
        // image path.
        tap(root(f), "+");
        f.findViewById(R.id.tv_submit).performClick();
        await(f::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RefundRecordActivity.class.getName(), started().getComponent().getClassName());
        JsonObject b = last("backs");
        assertEquals("1", value(b, "stateReturn"));
        assertEquals("卖家漏发/错发", value(b, "remark"));
        assertEquals(1, value(b, "image").split(",").length);
        // The product keeps the new back record's id in memberProductBackId, which is what makes
        // the list show the details entry instead of the apply entry.
        assertEquals(value(b, "id"), value(product("2004"), "memberProductBackId"));
        await(() -> shown(root(list), "查看退货详情") != null);
        assertEquals(null, shown(list.findViewById(R.id.applyList), "申请退货"));
    }
}
