/*
 * Covers the share-farm land list. The first test checks that the screen is declared as an
 * activity and lists a header and lands. It checks that the header opens the logo page and that a
 * land opens its products. The second test grows the server's farmLands to check paging, then
 * fails a refresh while scrolling.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ShareActivityTest extends ShopTestBase {

    @Test
    public void landsListUnderHeaderAndOpenTheirProducts() throws Exception {
        // getActivityInfo throws if the activity is not declared in the manifest, so the assertion
        // checks that it is reachable by that component name.
        ComponentName entry = new ComponentName(RuntimeEnvironment.getApplication(), ShareActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entry, 0));
        ShareActivity share = start(ShareActivity.class, new Intent().setComponent(entry));
        RecyclerView list = share.findViewById(R.id.imageList);
        // The list holds 4 items. Item 0 opens the logo page, and item 2 opens the products of
        // land 50.
        assertEquals(4, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(started().getStringExtra("url").endsWith("resources/h5/farm-land/logo.html"));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent products = started();
        assertEquals(FarmCommodityActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("50", products.getStringExtra("landId"));
        assertEquals("基地：黑龙江-五常", products.getStringExtra("landName"));
        FarmCommodityActivity farm = start(FarmCommodityActivity.class, products);
        // Land 50 has one product in the server state.
        assertEquals(1, ((RecyclerView) farm.findViewById(R.id.recordList)).getAdapter().getItemCount());
    }

    @Test
    public void aFullFirstPageLetsLoadMoreFetchTheNextAndARefreshEmptiesTheListWhole() {
        JsonArray lands = server.state.getAsJsonArray("farmLands");
        // Twenty copies of the first land, ids 900 to 919, are enough to fill the first page, so
        // scrolling asks for start=2.
        for (int i = 0; i < 20; i++) {
            JsonObject copy = lands.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", 900 + i);
            lands.add(copy);
        }
        ShareActivity share = start(ShareActivity.class);
        RecyclerView list = share.findViewById(R.id.imageList);
        int first = list.getAdapter().getItemCount();
        list.scrollBy(0, 100000);
        settle();
        assertTrue(server.log.toString().contains("start=2"));
        // Page two adds three rows to whatever the first page showed.
        assertEquals(first + 3, list.getAdapter().getItemCount());

        // The land list request now fails. Scrolling while the refresh is pending must not leave
        // stale rows, so only one item remains.
        server.faults.put("farmLand/list.html", null);
        share.startRefresh();
        list.scrollBy(0, 3000);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
