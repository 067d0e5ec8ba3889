/*
 * Tests the historical-performance bill list and its bill detail screen against the test server.
 * The server's "bills" or "fxOrders" lists are grown before the screen starts so there is more
 * than one page. Scrolling, row counting and tab lookup come from the
 * DistributionRecordActivityTest and MyAchievementActivityTest helpers. Entries in server.faults,
 * keyed by request path, make the server fail that path or answer it with a chosen refusal body
 * until they are cleared.
 */
package com.quaviza.ljbc.shop.activity;

import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.rows;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.scrollToEnd;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.select;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.tab;
import static com.quaviza.ljbc.shop.activity.MyAchievementActivityTest.copies;
import static com.quaviza.ljbc.shop.activity.MyAchievementActivityTest.asksEachPageOnce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class HistoricalPerformanceActivityTest extends ShopTestBase {

    /** Adds 20 copies of the second bill, so the list has a second page. */
    static void twentyMoreBills() {
        for (int i = 0; i < 20; i++) {
            // The deep copy lets the new billId be set without changing the bill it was copied
            // from.
            JsonObject bill = server.list("bills").get(1).getAsJsonObject().deepCopy();
            bill.addProperty("billId", 100 + i);
            server.list("bills").add(bill);
        }
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARefreshEmptiesTheShownList() {
        signIn();
        twentyMoreBills();
        HistoricalPerformanceActivity history = start(HistoricalPerformanceActivity.class);
        RecyclerView list = history.findViewById(R.id.recordList);
        // A null fault makes the first reach of the list's end fail.
        server.faults.put("Myperformance/historyPerformance.html", null);
        scrollToEnd(list);
        server.faults.put("Myperformance/historyPerformance.html", "{\"success\":false,\"message\":\"请稍后再试\"}");
        scrollToEnd(list);
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        // Neither the failed page nor the refused page added rows, so the list still holds only
        // the first 20.
        assertEquals(20, rows(list));
        server.faults.clear();
        // Once faults are cleared, reaching the end asks for page 2 again and adds the 2 remaining
        // rows.
        scrollToEnd(list);
        assertEquals(22, rows(list));

        server.faults.put("Myperformance/historyPerformance.html", null);
        // The refresh fails under the null fault. Scrolling afterwards must show no rows rather
        // than the 22 left from before.
        history.startRefresh();
        settle();
        list.scrollBy(0, -300);
        settle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void billsPageRefreshAndOpenOneWithItsTabs() {
        signIn();
        twentyMoreBills();
        HistoricalPerformanceActivity history = start(HistoricalPerformanceActivity.class);
        RecyclerView list = history.findViewById(R.id.recordList);
        assertEquals(20, rows(list));
        assertNotNull(find(list, "金额：￥44.00"));
        scrollToEnd(list);
        assertEquals(22, rows(list));
        history.startRefresh();
        settle();
        // A refresh replaces the list with the first page, so 22 drops back to 20 rather than
        // growing.
        assertEquals(20, rows(list));

        list.scrollToPosition(0);
        settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = started();
        assertEquals(HistoricalPerformanceDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the bill's id and serial number as string extras.
        assertEquals("1", next.getStringExtra("BillId"));
        assertEquals("JS20190531", next.getStringExtra("Sn"));

        HistoricalPerformanceDetailActivity bill = start(HistoricalPerformanceDetailActivity.class, next);
        RecyclerView orders = tab(bill, "1");
        assertEquals(2, rows(orders));
        assertNotNull(find(orders, "￥14.00"));
        assertNotNull(find(orders, "二级"));
        // Switches the detail screen to its second tab, whose list is found under key "3".
        select(bill, 1);
        RecyclerView returned = tab(bill, "3");
        assertEquals(1, rows(returned));
        assertNotNull(find(returned, "退还总金额："));
        // The detail requests carried the bill id that the intent passed in.
        assertTrue(server.log.toString().contains("billId=1"));
    }

    @Test
    public void billOrdersAskEachPageOnce() {
        signIn();
        // Adds 58 copies of order 5. With the bill's 2 orders this gives 60 rows, so pages 2 and 3
        // are both needed.
        copies(5, 58);
        HistoricalPerformanceDetailActivity bill = start(HistoricalPerformanceDetailActivity.class,
                new Intent().putExtra("BillId", "1").putExtra("Sn", "JS20190531"));
        RecyclerView orders = tab(bill, "1");
        asksEachPageOnce(orders, "Myperformance/historyPerformanceDetail.html", 60);
    }
}
