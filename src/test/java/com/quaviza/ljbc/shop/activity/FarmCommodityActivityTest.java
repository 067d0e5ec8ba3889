/*
 * Covers the product list of one farm land: paging by 20, refreshing, what tapping each part of a
 * row opens, and keeping the list whole when a refresh fails while scrolling. startFor passes the
 * land's id and name, and the helpers fling the list to its end and add 21 copies of the fourth
 * product so the list has a second page.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FarmCommodityActivityTest extends ShopTestBase {

    /**
     * landName is shown inside the screen title, as the first test checks.
     */
    static FarmCommodityActivity startFor(String landId, String landName) {
        Intent intent = new Intent();
        intent.putExtra("landId", landId);
        intent.putExtra("landName", landName);
        return start(FarmCommodityActivity.class, intent);
    }

    /** Flings the list to its last row and lets it come to rest, as a user scrolling down does. */
    static void scrollToEnd(RecyclerView list) {
        // smoothScrollToPosition only starts the fling; idling the main looper for three seconds
        // lets it reach the last row.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
    }

    /** Adds 21 copies of the fourth product, so the land's list has a second page. */
    static void twentyOneMoreProducts() {
        JsonArray products = server.state.getAsJsonArray("farmProducts");
        for (int i = 0; i < 21; i++) {
            // The copies get ids 900 to 920; with the four seeded products there are 25, so the
            // first page holds 20 and the second 5.
            JsonObject copy = products.get(3).getAsJsonObject().deepCopy();
            copy.addProperty("id", 900 + i);
            products.add(copy);
        }
    }

    @Test
    public void listsTheLandsProductsPageByPage() {
        twentyOneMoreProducts();
        FarmCommodityActivity farm = startFor("49", "基地：黑龙江-延寿");
        assertEquals("成为基地：黑龙江-延寿农场主", ((TextView) farm.findViewById(R.id.tv_top_name)).getText().toString());
        RecyclerView list = farm.findViewById(R.id.recordList);
        // The title wraps the land name, and the price is shown with two decimals and a per-share
        // suffix.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("延寿稻田认领（一分地）", ((TextView) row(list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("￥298.00/份", ((TextView) row(list, 0).findViewById(R.id.money)).getText().toString());

        // Scrolling to the end loads the second page (20 + 5 = 25); a refresh goes back to the
        // first 20.
        scrollToEnd(list);
        assertEquals(25, list.getAdapter().getItemCount());

        farm.startRefresh();
        settle();
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void openPlotsOpenTheirPagesTheOthersAreNotOpen() {
        FarmCommodityActivity farm = startFor("49", "基地：黑龙江-延寿");
        RecyclerView list = farm.findViewById(R.id.recordList);
        // Without the extra copies the land has its four seeded products on one page.
        assertEquals(4, list.getAdapter().getItemCount());

        // Row 1's picture opens ShowWebActivity2 with the product page, the monitor page for land
        // 202 and Location "1"; its count opens the comments under the product's name.
        row(list, 1).findViewById(R.id.iv_farm).performClick();
        Intent show = started();
        assertEquals(ShowWebActivity2.class.getName(), show.getComponent().getClassName());
        assertTrue(show.getStringExtra("goods").endsWith("farmProduct/product/202.html"));
        assertTrue(show.getStringExtra("url").endsWith("territoryOrder/myFarmMonitor.html?landId=202"));
        assertEquals("1", show.getStringExtra("Location"));

        row(list, 1).findViewById(R.id.tvNum).performClick();
        Intent reviews = started();
        assertEquals(CommentActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("延寿玉米地认领（半分地）", reviews.getStringExtra("name"));

        // Row 2's buy button opens the product page for 203 in ShowWebActivity.
        row(list, 2).findViewById(R.id.goPay).performClick();
        Intent buy = started();
        assertEquals(ShowWebActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getStringExtra("url").endsWith("farmProduct/product/203.html"));

        // Row 3 is not open: its content shows a toast and its buy button launches nothing, so
        // started() returns null.
        row(list, 3).findViewById(R.id.content).performClick();
        assertEquals("土地未开放，敬请期待", ShadowToast.getTextOfLatestToast());
        row(list, 3).findViewById(R.id.goPay).performClick();
        assertNull(started());
    }

    @Test
    public void scrollingWhileARefreshFailsKeepsTheListWhole() {
        twentyOneMoreProducts();
        FarmCommodityActivity farm = startFor("49", "基地：黑龙江-延寿");
        RecyclerView list = farm.findViewById(R.id.recordList);
        // The listing call fails while the list is being refreshed and scrolled at once; the list
        // is expected to end empty rather than keep part of a page.
        server.faults.put("farmProduct/listByLandId.html", null);
        farm.startRefresh();
        list.scrollBy(0, 3000);
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
