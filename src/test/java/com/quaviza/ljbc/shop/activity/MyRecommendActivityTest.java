/*
 * Tests the downline list and a downline's detail screen: paging from 20 to 22 rows, refresh back
 * to the first page, and opening the first downline with its orders and returned tabs. It also
 * covers failed and refused page requests and a refused refresh that leaves no rows shown. Faults
 * are keyed by the list's request path and stay until cleared.
 */
package com.quaviza.ljbc.shop.activity;

import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.rows;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.scrollToEnd;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.select;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyRecommendActivityTest extends ShopTestBase {

    /** Adds 20 copies of the second downline, so the list has a second page. */
    static void twentyMoreDownlines() {
        // Twenty copies of downline 1 with string ids "100" to "119". With the two existing
        // downlines this gives 22, so a second page is needed.
        for (int i = 0; i < 20; i++) {
            JsonObject downline = server.list("downlines").get(1).getAsJsonObject().deepCopy();
            downline.addProperty("memberId", String.valueOf(100 + i));
            server.list("downlines").add(downline);
        }
    }

    @Test
    public void downlinesPageRefreshAndOpenOneWithItsTabs() {
        signIn();
        twentyMoreDownlines();
        MyRecommendActivity downlines = start(MyRecommendActivity.class);
        RecyclerView list = downlines.findViewById(R.id.listView);
        assertEquals(20, rows(list));
        scrollToEnd(list);
        assertEquals(22, rows(list));
        downlines.startRefresh();
        settle();
        // A refresh keeps only the first page, so 22 drops back to 20.
        assertEquals(20, rows(list));

        list.scrollToPosition(0);
        settle();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李四", text(first, R.id.tv_name));
        assertEquals("￥24.50", text(first, R.id.tv_rebate));
        first.performClick();
        Intent next = started();
        assertEquals(MyAchievementDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail is opened for the member id of the first row, passed as a string.
        assertEquals("2", next.getStringExtra("memberId"));

        MyAchievementDetailActivity detail = start(MyAchievementDetailActivity.class, next);
        // The detail title puts "与" before the downline's name, which is taken from the intent.
        assertEquals("与李四", text(detail.getWindow().getDecorView(), R.id.name));
        RecyclerView orders = tab(detail, "1");
        assertEquals(2, rows(orders));
        assertNotNull(find(orders, "订单号：201905150007"));
        assertNotNull(find(orders, "70.00%"));
        // Switches to the second tab, whose list is under key "3".
        select(detail, 1);
        RecyclerView returned = tab(detail, "3");
        assertEquals(1, rows(returned));
        assertNotNull(find(returned, "订单号：201906030005"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndARefusedRefreshEmptiesTheShownList() {
        signIn();
        twentyMoreDownlines();
        MyRecommendActivity downlines = start(MyRecommendActivity.class);
        RecyclerView list = downlines.findViewById(R.id.listView);
        // A null fault makes the first reach of the end fail. The refusal body that follows is
        // shown as a toast, and neither request adds rows.
        server.faults.put("DZMyRecommend/list.html", null);
        scrollToEnd(list);
        server.faults.put("DZMyRecommend/list.html", "{\"success\":false,\"message\":\"请先登录\"}");
        scrollToEnd(list);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(20, rows(list));
        server.faults.clear();
        // Once faults are cleared the same page is asked again and adds the 2 remaining rows.
        scrollToEnd(list);
        assertEquals(22, rows(list));

        // A refused refresh must leave no rows shown, even after scrolling back up.
        server.faults.put("DZMyRecommend/list.html", "{\"success\":false,\"message\":\"请先登录\"}");
        downlines.startRefresh();
        settle();
        list.scrollBy(0, -300);
        settle();
        assertEquals(0, list.getChildCount());
    }
}
