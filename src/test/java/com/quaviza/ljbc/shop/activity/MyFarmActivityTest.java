/*
 * Tests the my-farm screen against the server's "territoryOrders": the plot name, crop rows by
 * growth state, and web links built from land and order ids. It also covers switching plots
 * through LandNameActivity's result, picking a growing crop, the empty state's link to the hall
 * tab, and a refresh that fails while scrolling. Every test signs in first. row() and countRows()
 * only search the list's attached children.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.backend.ShopServer;
import com.quaviza.ljbc.shop.fragment.HallFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyFarmActivityTest extends ShopTestBase {

    @Before
    public void signInFirst() {
        signIn();
    }

    /** The row of a list that shows this text. */
    static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so rows scrolled off screen are not found. Having
        // no match fails the test with an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void showsFirstPlotAndOpensItsPages() {
        MyFarmActivity farm = start(MyFarmActivity.class);
        assertEquals("基地：黑龙江-延寿", ((TextView) farm.findViewById(R.id.landname)).getText().toString());
        RecyclerView list = farm.findViewById(R.id.recordList);
        // The first plot has three crop orders.
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotNull(find(row(list, "(待采摘)"), "预计采摘时间：2019.08.18"));

        farm.findViewById(R.id.jiance).performClick();
        // Each link is checked by the ending of its URL, which carries the plot's landId 49 or the
        // order's id.
        assertTrue(started().getStringExtra("url").endsWith("territoryOrder/myFarmMonitor.html?landId=49"));
        farm.findViewById(R.id.rl_vr).performClick();
        assertTrue(started().getStringExtra("url").endsWith("farmLand/getShareFarmLandById.html/?landId=49"));
        row(list, "(成长期)").performClick();
        assertTrue(started().getStringExtra("url").endsWith("territoryOrder/orderLogRecord.html?terOrderId=501"));
        View picked = row(list, "(采摘完成)");
        assertNotNull(find(picked, "采摘时间：2019.08.10"));
        picked.findViewById(R.id.tv_over).performClick();
        Intent express = started();
        assertEquals(ShowWebActivity.class.getName(), express.getComponent().getClassName());
        assertTrue(express.getStringExtra("url").endsWith("territoryOrder/orderExpress.html?id=502"));
    }

    @Test
    public void pickedPlotComesBackFromThePicker() {
        MyFarmActivity farm = start(MyFarmActivity.class);
        farm.findViewById(R.id.iv_xiala).performClick();
        Intent ask = started();
        // The picker is built from the exact intent the farm started, so the result can be matched
        // to that request.
        LandNameActivity picker = Robolectric.buildActivity(LandNameActivity.class, ask).setup().get();
        RecyclerView lands = picker.findViewById(R.id.recycler);
        row(lands, "基地：黑龙江-五常").performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is handed back to the farm by hand, and settle() then lets the farm
        // load the chosen plot.
        shadowOf(farm).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
        assertEquals("基地：黑龙江-五常", ((TextView) farm.findViewById(R.id.landname)).getText().toString());
        assertNotNull(find(farm.findViewById(R.id.recordList), "(待播种)"));
        farm.findViewById(R.id.jiance).performClick();
        // The monitor link now carries the new plot's landId of 50.
        assertTrue(started().getStringExtra("url").endsWith("myFarmMonitor.html?landId=50"));
    }

    @Test
    public void pickingAGrowingCropMarksItPicked() {
        MyFarmActivity farm = start(MyFarmActivity.class);
        RecyclerView list = farm.findViewById(R.id.recordList);
        // Picking a growing crop sets order 501's growthState to 4 on the server. The list then
        // shows two picked rows and no growing row.
        row(list, "(成长期)").findViewById(R.id.ll_caizhai).performClick();
        settle();
        JsonObject order = ShopServer.find(server.state.getAsJsonArray("territoryOrders"), "id", "501");
        assertEquals(4, order.get("growthState").getAsInt());
        assertEquals(null, find(list, "(成长期)"));
        assertEquals(2, countRows(list, "(采摘完成)"));
    }

    static int countRows(RecyclerView list, String text) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are counted.
            n += find(list.getChildAt(i), text) != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void emptyFarmClaimButtonOpensHallTab() {
        // MainActivity is started first so it can take the claim button's intent as a new intent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Replacing the orders with an empty array makes the farm show its no-data layout.
        server.state.add("territoryOrders", new JsonArray());
        MyFarmActivity farm = start(MyFarmActivity.class);
        assertEquals(View.VISIBLE, farm.findViewById(R.id.rl_wushuju).getVisibility());
        assertEquals(View.GONE, farm.findViewById(R.id.rl_youshuju).getVisibility());
        farm.findViewById(R.id.btn_lingdi).performClick();
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main.newIntent(next);
        settle();
        assertEquals(HallFragment.class, MainActivityTest.shown(main.get()));
    }

    @Test
    public void scrollingWhileARefreshFailsKeepsTheListWhole() {
        JsonArray orders = server.state.getAsJsonArray("territoryOrders");
        // Twenty copies of order 501 with ids 900 to 919 make the list long enough to scroll by
        // 3000.
        for (int i = 0; i < 20; i++) {
            JsonObject copy = ShopServer.find(orders, "id", "501").deepCopy();
            copy.addProperty("id", 900 + i);
            orders.add(copy);
        }
        MyFarmActivity farm = start(MyFarmActivity.class);
        RecyclerView list = farm.findViewById(R.id.recordList);
        // The refresh fails under the null fault while the list is scrolled. The adapter must then
        // hold no items.
        server.faults.put("territoryOrder/myFarmList.html", null);
        farm.startRefresh();
        list.scrollBy(0, 3000);
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
