/*
 * Covers the product search screen. It checks keyword search, the price, sales and overall sort
 * tabs, and a category search. It also checks paging by scrolling, recovery after a failed
 * request, and the ordering of quick taps against pending loads. The helpers type into the search
 * box, read row names top to bottom, and pick the last H5search request from the server log.
 * Results are read back from the RecyclerView's view holders after settle() has run pending work.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.view.MultiStateView;

import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;
import static org.junit.Assert.assertFalse;

public class SearchActivityTest extends ShopTestBase {

    /**
     * Empty fenlei and fenleiId give a plain keyword search; "fenlei" with an id gives a category
     * search.
     */
    static SearchActivity open(String fenlei, String fenleiId) {
        return start(SearchActivity.class, new Intent().putExtra("fenlei", fenlei).putExtra("fenleiId", fenleiId));
    }

    /**
     * The box gets focus and text, and the keyboard's search action then fires the request;
     * settle() lets the answer reach the list.
     */
    static void type(SearchActivity search, String words) {
        EditText box = search.findViewById(R.id.search);
        shadowOf(search).setCurrentFocus(box);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    static RecyclerView results(SearchActivity search) {
        return search.findViewById(R.id.rv_list);
    }

    /** The names shown, top to bottom. */
    static String names(SearchActivity search) {
        RecyclerView list = results(search);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            out.append(i > 0 ? "|" : "").append(((TextView) row.itemView.findViewById(R.id.tv_name)).getText());
        }
        return out.toString();
    }

    /**
     * Walks the whole log and keeps the last line that begins with a search GET; returns null if
     * none was made.
     */
    static String lastSearch() {
        String last = null;
        for (String line : server.log) {
            last = line.startsWith("GET H5search.html") ? line : last;
        }
        return last;
    }

    static void tab(SearchActivity search, int id) {
        search.findViewById(id).performClick();
        settle();
    }

    @Test
    public void keywordSearchFromKeyboardAndTapOpensProduct() {
        SearchActivity search = open("", "");
        // An empty keyword lists all eight seeded products.
        assertEquals(8, results(search).getAdapter().getItemCount());
        type(search, "有机");
        assertEquals("有机黄瓜 1kg|有机黄豆 1kg", names(search));
        // Row 1 is "有机黄豆 1kg"; tapping it opens its product page, product/108.html, in the web
        // screen.
        results(search).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = started();
        assertEquals(ShowWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppInfo.URL + "product/108.html", next.getStringExtra("url"));
        type(search, "榴莲");
        assertEquals(0, results(search).getAdapter().getItemCount());
    }

    @Test
    public void sortTabsOrderAndFlip() {
        SearchActivity search = open("", "");
        type(search, "kg");
        tab(search, R.id.ll_jiage);
        // The first price tap sorts ascending by price; a second tap on the same tab flips the
        // order.
        assertEquals("有机黄瓜 1kg|有机黄豆 1kg|农家西红柿 2kg|东北小米 2.5kg|五常稻花香大米 5kg", names(search));
        tab(search, R.id.ll_jiage);
        assertEquals("五常稻花香大米 5kg|东北小米 2.5kg|农家西红柿 2kg|有机黄豆 1kg|有机黄瓜 1kg", names(search));
        tab(search, R.id.ll_xiaoliang);
        assertEquals("五常稻花香大米 5kg|有机黄瓜 1kg|农家西红柿 2kg|东北小米 2.5kg|有机黄豆 1kg", names(search));
        tab(search, R.id.ll_xiaoliang);
        assertEquals("有机黄豆 1kg|东北小米 2.5kg|农家西红柿 2kg|有机黄瓜 1kg|五常稻花香大米 5kg", names(search));
        // The overall tab restores the sales-descending order and sends sortType=totalDesc.
        tab(search, R.id.ll_zonghe);
        assertEquals("五常稻花香大米 5kg|有机黄瓜 1kg|农家西红柿 2kg|东北小米 2.5kg|有机黄豆 1kg", names(search));
        assertTrue(lastSearch().contains("sortType=totalDesc"));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        // The 17 copies plus the 8 seeded products make 25. The first page shows 20, and scrolling
        // to the end fetches the remaining 5 with start=2.
        for (int i = 0; i < 17; i++) {
            JsonObject p = server.state.getAsJsonArray("products").get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", 200 + i);
            server.state.getAsJsonArray("products").add(p);
        }
        SearchActivity search = open("", "");
        assertEquals(20, results(search).getAdapter().getItemCount());
        results(search).scrollBy(0, 100000);
        settle();
        assertEquals(25, results(search).getAdapter().getItemCount());
        assertTrue(lastSearch().contains("start=2"));
    }

    @Test
    public void categorySearchListsThatCategory() {
        SearchActivity search = open("fenlei", "2");
        assertTrue(asked("H5/cateSearch.html"));
        assertEquals("五常稻花香大米 5kg|东北小米 2.5kg|有机黄豆 1kg", names(search));
    }

    @Test
    public void resultsShowAgainAfterAFailedSearch() throws IOException {
        SearchActivity search = open("", "");
        MultiStateView state = search.findViewById(R.id.multiStateView);
        String url = AppInfo.URL;
        // The socket takes a free port and is closed at once, so nothing listens there and the
        // search fails to connect; the view shows ERROR.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppInfo.URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        type(search, "米");
        assertEquals(MultiStateView.ViewState.ERROR, state.getViewState());
        // With the old URL restored, the same search fills the list again and the view returns to
        // CONTENT.
        AppInfo.URL = url;
        type(search, "米");
        assertEquals(MultiStateView.ViewState.CONTENT, state.getViewState());
        assertTrue(names(search).contains("东北小米 2.5kg"));
    }

    @Test
    public void theLastSortWinsAndLoadMoreWaitsForAPendingFirstPage() {
        SearchActivity sorted = open("", "");
        type(sorted, "kg");
        // Two price taps before settling leave the descending order, so the answer to the later
        // tap decides what is shown.
        sorted.findViewById(R.id.ll_jiage).performClick();
        sorted.findViewById(R.id.ll_jiage).performClick();
        settle();
        assertEquals("五常稻花香大米 5kg|东北小米 2.5kg|农家西红柿 2kg|有机黄豆 1kg|有机黄瓜 1kg", names(sorted));

        for (int i = 0; i < 17; i++) {
            JsonObject p = server.state.getAsJsonArray("products").get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", 200 + i);
            server.state.getAsJsonArray("products").add(p);
        }
        SearchActivity search = open("", "");
        // Tapping the overall tab starts a first-page reload. A scroll before it settles must not
        // ask for page 2, and the list stays at 20.
        search.findViewById(R.id.ll_zonghe).performClick();
        results(search).scrollBy(0, 100000);
        settle();
        assertFalse(server.log.toString().contains("start=2"));
        assertEquals(20, results(search).getAdapter().getItemCount());
        // Once the reload has settled, scrolling away and back to the end fetches page 2: 20 + 5 =
        // 25.
        results(search).scrollBy(0, -100000);
        results(search).scrollBy(0, 100000);
        settle();
        assertEquals(25, results(search).getAdapter().getItemCount());
    }
}
