/*
 * Tests the achievement total screen and the performance detail lists: the total amount, orders
 * and returned tabs, paging and refresh. It also checks that repeated end-of-list scrolls before
 * an answer request each page only once. The helpers copies, reachEndTwice, asksEachPageOnce and
 * starts are shared with the other performance tests. starts() reads the server log, so
 * asksEachPageOnce clears it first.
 */
package com.quaviza.ljbc.shop.activity;

import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.fragment;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.rows;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.scrollToEnd;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.select;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.fragment.base.BaseFragment;
import com.quaviza.ljbc.shop.linstener.RefreshComplete;
import com.quaviza.ljbc.shop.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyAchievementActivityTest extends ShopTestBase {

    @Test
    public void totalThenDetailTabsPageAndRefresh() {
        signIn();
        SPUtils.put(RuntimeEnvironment.getApplication(), "level", "1");
        MyAchievementActivity total = start(MyAchievementActivity.class);
        assertEquals("￥30.50", ((TextView) total.findViewById(R.id.myMoney)).getText().toString());
        // Twenty copies of order 0 with ids 100 to 119. The orders tab then shows a full first
        // page of 20 and grows to 23 when its second page loads.
        for (int i = 0; i < 20; i++) {
            JsonObject order = server.list("fxOrders").get(0).getAsJsonObject().deepCopy();
            order.addProperty("fxOrderId", 100 + i);
            server.list("fxOrders").add(order);
        }
        click(total.getWindow().getDecorView(), "业绩详情");
        Intent next = started();
        assertEquals(MyPerformanceDetailActivity.class.getName(), next.getComponent().getClassName());

        MyPerformanceDetailActivity detail = start(MyPerformanceDetailActivity.class, next);
        RecyclerView orders = tab(detail, "1");
        RecyclerView returned = tab(detail, "3");
        assertEquals(20, rows(orders));
        assertEquals(2, rows(returned));
        assertNotNull(find(orders, "进入退款/退货流程，提成金额计算中"));
        assertNotNull(find(orders, "￥10.50"));
        scrollToEnd(orders);
        assertEquals(23, rows(orders));

        select(detail, 1);
        assertNotNull(find(returned, "订单号：201906050004"));
        // Removing the fourth server order and refreshing the returned tab drops it from 2 rows to
        // 1. This shows the refresh reloads from the server.
        server.list("fxOrders").remove(3);
        ((RefreshComplete) fragment(detail, "3")).startRefresh();
        settle();
        assertEquals(1, rows(returned));
    }

    /** Adds n copies of the commission order at this index, with new ids. */
    static void copies(int index, int n) {
        // New ids run from 100 to 100+n-1, starting at 100 on every call.
        for (int i = 0; i < n; i++) {
            JsonObject order = server.list("fxOrders").get(index).getAsJsonObject().deepCopy();
            order.addProperty("fxOrderId", 100 + i);
            server.list("fxOrders").add(order);
        }
    }

    /** Scrolls to the list's end, a little back and to the end again, before any answer comes. */
    static void reachEndTwice(RecyclerView list) {
        // Scrolling by the full range reaches the end. The -10 and +10 leave it and reach it
        // again. No settle comes between, so both end events are raised while the first request is
        // still unanswered.
        list.scrollBy(0, list.computeVerticalScrollRange());
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
        settle();
    }

    /**
     * From a first page of 20 rows, reaches the end twice before each answer, twice over: pages 2
     * and 3 are each asked once, giving 40 rows and then last.
     */
    static void asksEachPageOnce(RecyclerView orders, String path, int last) {
        // Worked case with last=60: 20 rows, then page 2 is asked once for 40, then page 3 for 60.
        // The log must show start=2 and start=3 exactly once each.
        assertEquals(20, rows(orders));
        server.log.clear();
        reachEndTwice(orders);
        assertEquals(40, rows(orders));
        reachEndTwice(orders);
        assertEquals(last, rows(orders));
        // A duplicated request for a page would show as a repeated "2" or "3" in this list.
        assertEquals(Arrays.asList("2", "3"), starts(path));
    }

    /** The pages asked of this path since the log was cleared. */
    static List<String> starts(String path) {
        List<String> out = new ArrayList<>();
        for (String line : server.log) {
            // A line counts when its second space-separated word equals the path and it carries a
            // "start=" number. Lines with no start parameter are skipped.
            Matcher m = Pattern.compile("start=(\\d+)").matcher(line);
            if (line.split(" ")[1].equals(path) && m.find()) {
                out.add(m.group(1));
            }
        }
        return out;
    }

    @Test
    public void detailAsksEachPageOnceAndRefreshesWhileScrolled() {
        signIn();
        SPUtils.put(RuntimeEnvironment.getApplication(), "level", "1");
        // 57 copies of order 1 plus the tab's 3 existing orders make the 60 rows that
        // asksEachPageOnce expects.
        copies(1, 57);
        MyPerformanceDetailActivity detail = start(MyPerformanceDetailActivity.class);
        RecyclerView orders = tab(detail, "1");
        asksEachPageOnce(orders, "DZMyperformance/performanceDetailOrders.html", 60);

        ((RefreshComplete) fragment(detail, "1")).startRefresh();
        // The scroll comes before settle, while the refresh is still pending. Afterwards only the
        // first page of 20 may remain.
        orders.scrollBy(0, -1000);
        settle();
        assertEquals(20, rows(orders));

        BaseFragment page = (BaseFragment) fragment(detail, "1");
        // Two showDialog calls followed by a single dimssDialog must leave no shown dialog still
        // open.
        page.showDialog();
        page.showDialog();
        page.dimssDialog();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aDownlinesOrdersAskEachPageOnce() {
        signIn();
        copies(1, 57);
        MyAchievementDetailActivity detail = start(MyAchievementDetailActivity.class,
                new Intent().putExtra("memberId", "2").putExtra("name", "李四"));
        RecyclerView orders = tab(detail, "1");
        // 57 copies plus the downline's 2 existing orders give 59 rows, so page 3 holds 19.
        asksEachPageOnce(orders, "DZMyRecommend/recommendOrder.html", 59);
    }
}
