/*
 * Checks the after-sales record screen against the server's refunds and backs lists. One test
 * answers the list request with a failure body, so only a toast shows and the list stays empty.
 * The other test applies for a refund of order 2002 through the form. It then opens details for
 * the refund and for a seeded return, cancels the refund, and grows the backs list to check
 * paging.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RefundRecordActivityTest extends RefundTestBase {

    @Test
    public void anErrorAnswerShowsItsMessage() {
        // The server answers the after-sales list path with this body, so the screen gets success
        // false and shows the message as a toast.
        server.faults.put("member/afterSales.html", "{\"success\":false,\"message\":\"登录超时\"}");
        RefundRecordActivity a = start(RefundRecordActivity.class);
        assertEquals("登录超时", ShadowToast.getTextOfLatestToast());
        // On a failed answer no groups are added, so the adapter reports zero.
        assertEquals(0, ((ExpandableListView) a.findViewById(R.id.listView)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void refundsAndReturnsAreListedCancelledOpenedAndPaged() throws Exception {
        JsonObject refund = applyRefund("2002");
        RefundRecordActivity a = start(RefundRecordActivity.class);
        ExpandableListView list = a.findViewById(R.id.listView);
        // The new refund and the one seeded return make two groups; loading is asynchronous, so
        // the test polls until both are in.
        await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("申请记录", text(a, R.id.title));
        assertEquals("退款", text(a, R.id.refundType));
        assertEquals("订单编号：201809020002", text(a, R.id.orderNum));

        // View children 1 and 3 are the refund row and the return row. The asserted target
        // activities show this: the refund row opens the application details, and the return row
        // opens the return details with its backid and product id.
        tap(list.getChildAt(1), "查看详情 >");
        Intent r = started();
        assertEquals(RefundApplicationDetailsActivity.class.getName(), r.getComponent().getClassName());
        assertEquals(value(refund, "id"), r.getStringExtra("memberProductRefundId"));
        assertEquals("2002", r.getStringExtra("orderId"));
        tap(list.getChildAt(3), "查看详情 >");
        Intent b = started();
        assertEquals(RefundDetailsActivity.class.getName(), b.getComponent().getClassName());
        assertEquals("3001", b.getStringExtra("backid"));
        assertEquals("4006", b.getStringExtra("orderProductId"));
        // A return row offers no cancel action, so the text search finds nothing there.
        assertEquals(null, shown(list.getChildAt(3), "撤销申请"));

        tap(list.getChildAt(1), "撤销申请");
        tap(dialogWith("您将取消本次申请，如果问题未解决，您可以再次发起，确定取消吗？").getWindow().getDecorView(), "确定");
        await(() -> shown(list.getChildAt(1), "已取消") != null);
        // Cancelling writes state "2" into the server's newest refund record; the row's "已取消"
        // label reflects that after reload.
        assertEquals("2", value(last("refunds"), "state"));

        // The list grows to 2 + 21 = 23 groups: the earlier refund and return plus 21 return
        // copies with ids 5000 to 5020.
        for (int i = 0; i < 21; i++) {
            JsonObject copy = last("backs").deepCopy();
            copy.addProperty("id", String.valueOf(5000 + i));
            server.state.getAsJsonArray("backs").add(copy);
        }
        a.startRefresh();
        // A refresh loads only the first page, so 20 of the 23 groups show.
        await(() -> list.getExpandableListAdapter().getGroupCount() == 20);
        assertEquals(20, list.getExpandableListAdapter().getGroupCount());

        // Scrolling far past the end starts load-more. Idling two seconds lets the smooth scroll
        // finish, and the second page brings the last 3 groups.
        list.smoothScrollBy(100000, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> list.getExpandableListAdapter().getGroupCount() == 23);
        assertEquals(23, list.getExpandableListAdapter().getGroupCount());
    }
}
