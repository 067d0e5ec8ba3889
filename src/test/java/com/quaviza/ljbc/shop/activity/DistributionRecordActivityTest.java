/*
 * Covers the withdrawal record list, which loads 20 rows at a time, and the detail page of a
 * refused request. The helpers scroll a RecyclerView to its end, find a pager tab's list by the
 * fragment's "type" argument, select a tab, and add 20 copies of the first withdrawal request to
 * the server so that a second page exists. The tests check that paging, refreshing and opening a
 * row work, and that a failed page load leaves the list unchanged and is tried again on the next
 * scroll.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class DistributionRecordActivityTest extends ShopTestBase {

    /** Scrolls the list to its last row and lets it come to rest, as a finger would. */
    static void scrollToEnd(RecyclerView list) {
        // scrollToPosition only jumps; the short smoothScrollBy that follows is a real scroll, and
        // idling the main looper for two seconds lets it run to the end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        list.smoothScrollBy(0, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    /** The list of the pager tab whose fragment was made for this type ("1" orders, "3" returned orders). */
    static RecyclerView tab(FragmentActivity screen, String type) {
        return fragment(screen, type).getView().findViewById(R.id.orderList);
    }

    static Fragment fragment(FragmentActivity screen, String type) {
        // Picks the fragment by the "type" argument it was created with rather than by its
        // position; if no fragment has that type, the AssertionError names the tab.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type"))) {
                return f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Shows the pager's tab at this position, as a tap on it does. */
    static void select(FragmentActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(position).select();
        settle();
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Adds 20 older copies of the first withdrawal request, so the list has a second page. */
    static void twentyMoreApplies() {
        for (int i = 0; i < 20; i++) {
            JsonObject apply = server.list("withdrawApplies").get(0).getAsJsonObject().deepCopy();
            // Each copy gets its own applyId starting at 100 and an applyTime one lower than the
            // last: i = 0 gives 1500000000 and i = 19 gives 1499999981.
            apply.addProperty("applyId", 100 + i);
            apply.addProperty("applyTime", 1500000000 - i);
            server.list("withdrawApplies").add(apply);
        }
    }

    @Test
    public void recordsPageRefreshAndOpenTheRefusedOne() {
        signIn();
        twentyMoreApplies();
        DistributionRecordActivity records = start(DistributionRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recordList);
        // Four seeded requests plus 20 copies make 24; the first page shows 20 and scrolling to
        // the end loads the other 4.
        assertEquals(20, rows(list));
        scrollToEnd(list);
        assertEquals(24, rows(list));

        // With one request removed, 23 remain, but a refresh reloads only the first page, so the
        // list shows 20 again.
        server.list("withdrawApplies").remove(0);
        records.startRefresh();
        settle();
        assertEquals(20, rows(list));
        list.scrollToPosition(0);
        settle();
        // After the refresh, row 1 is the refused request, applyId "2", whose detail page should
        // show the fail-reason section.
        View refused = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("审核失败", text(refused, R.id.recordItemStute));
        assertEquals("￥20.00", text(refused, R.id.recordItemMoney));
        refused.findViewById(R.id.layout).performClick();
        Intent next = started();
        assertEquals(RecommendDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("applyId"));

        RecommendDetailActivity detail = start(RecommendDetailActivity.class, next);
        View root = detail.getWindow().getDecorView();
        assertEquals("￥20.00", text(root, R.id.applyCount));
        assertEquals("审核失败", text(root, R.id.applyType));
        assertEquals("五月提现", text(root, R.id.applyRemark));
        assertEquals(View.VISIBLE, root.findViewById(R.id.failReasonLayout).getVisibility());
        assertEquals("银行卡信息有误", text(root, R.id.failReason));
    }

    @Test
    public void aRefusedPageIsAskedForAgainOnTheNextScroll() {
        signIn();
        twentyMoreApplies();
        RecyclerView list = start(DistributionRecordActivity.class).findViewById(R.id.recordList);
        // While this fault is set, the record call answers with a failure message: it appears as a
        // toast and the 20 rows stay as they are.
        server.faults.put("DZWithdrawApply/record.html", "{\"success\":false,\"message\":\"请稍后再试\"}");
        scrollToEnd(list);
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(20, rows(list));
        server.faults.clear();
        // Once the fault is cleared, the same scroll asks for the second page again and the list
        // reaches 24.
        scrollToEnd(list);
        assertEquals(24, rows(list));
    }
}
