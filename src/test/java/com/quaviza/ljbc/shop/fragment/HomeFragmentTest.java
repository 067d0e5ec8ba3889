/*
 * Tests MainActivity's tabs against the test server. On the home tab it covers the banner, local
 * halls, hot products, recommendation strip, search and the scroll-linked title bar. It also
 * covers the category tab's grid and the local-hall tab's web page. shownTab optionally clicks a
 * tab by its label, then returns the view of the visible BaseFragment, so each test reads and
 * clicks inside one tab. Server state and faults are edited before start when a test needs a
 * different reply, and taps are checked through the intent they start.
 */
package com.quaviza.ljbc.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.activity.FarmCommodityActivity;
import com.quaviza.ljbc.shop.activity.MainActivity;
import com.quaviza.ljbc.shop.activity.SearchActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.fragment.base.BaseFragment;
import com.quaviza.ljbc.shop.view.MyWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class HomeFragmentTest extends ShopTestBase {

    static View shownTab(MainActivity main, String tab) {
        // A null tab skips the click and returns the tab showing at launch.
        if (tab != null) {
            ((View) find(main.tables, tab).getParent()).performClick();
            settle();
        }
        View shown = null;
        // The last BaseFragment that is added and not hidden wins, and null is returned if there
        // is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && f.isAdded() && !f.isHidden()) {
                shown = f.getView();
            }
        }
        return shown;
    }

    static void assertOpened(Class<?> type, String url) {
        // A null url skips the URL check, so only the target activity is compared.
        Intent next = started();
        assertEquals(type.getName(), next.getComponent().getClassName());
        if (url != null) {
            assertEquals(url, next.getStringExtra("url"));
        }
    }

    static View item(View root, int recycler, int position, int child) {
        RecyclerView list = root.findViewById(recycler);
        // findViewHolderForAdapterPosition returns null for a position not laid out, so the row
        // must be on screen. A child of 0 returns the row itself.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return child == 0 ? row : row.findViewById(child);
    }

    @Test
    public void homeShowsItsSectionsAndDistrict() {
        View home = shownTab(start(MainActivity.class), null);
        // All three home requests must have been made: banners, local halls and hot products.
        assertTrue(asked("H5/mindex/banner/list") && asked("H5/localLibrary/list") && asked("hotproductlist.html"));
        // The banner widget's first child is its ViewPager, whose adapter holds the two banner
        // entries.
        assertEquals(2, ((ViewPager) ((ViewGroup) home.findViewById(R.id.ad_view)).getChildAt(0)).getAdapter().getCount());
        assertNotNull(find(home, "延寿馆"));
        assertNotNull(find(home, "长白山馆"));
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.hot_recycler)).getAdapter().getItemCount());
        assertNotNull(find(home, "五常稻花香大米 5kg"));
        assertNotNull(find(home, "89.00"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutBanner2).getVisibility());
        assertEquals("哈尔滨", ((TextView) home.findViewById(R.id.home_city_tv)).getText().toString());
    }

    @Test
    public void homeTapsOpenWhatTheCodeSays() {
        View home = shownTab(start(MainActivity.class), null);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.ad_view)).getChildAt(0);
        banner.getChildAt(0).performClick();
        // Banner, hall, hot product and recommendation taps each open a URL built from that entry;
        // the hall tile at position 1 uses libraryID=2.
        assertOpened(ShowWebActivity.class, "http://h5.shop.example/H5/activity/harvest.html");
        item(home, R.id.grid_recycler, 1, R.id.home_hall_item_img).performClick();
        assertOpened(ShowWebActivity.class, AppInfo.URL + "H5/localLibraryData/listByLibraryID?libraryID=2");
        item(home, R.id.hot_recycler, 0, R.id.home_pin_item_img).performClick();
        Intent hot = started();
        assertEquals(AppInfo.URL + "product/101.html", hot.getStringExtra("url"));
        assertEquals("有机黄瓜 1kg", hot.getStringExtra("title"));
        home.findViewById(R.id.ad_view2).performClick();
        assertOpened(ShowWebActivity.class, AppInfo.URL + "product/104.html");
        // The crops image opens the farm goods for land 49. Search from home passes empty fenlei
        // and fenleiId, so no category is applied.
        home.findViewById(R.id.iv_crops).performClick();
        Intent crops = started();
        assertEquals(FarmCommodityActivity.class.getName(), crops.getComponent().getClassName());
        assertEquals("49", crops.getStringExtra("landId"));
        home.findViewById(R.id.ll_search).performClick();
        Intent search = started();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("", search.getStringExtra("fenlei"));
        assertEquals("", search.getStringExtra("fenleiId"));
    }

    @Test
    public void recommendationLinkOpensItsUrlAndNoneHidesTheStrip() {
        // With the first recommendation removed, the strip links to the next one's own page. After
        // a second removal the strip is hidden.
        server.state.getAsJsonArray("recommends").remove(0);
        View home = shownTab(start(MainActivity.class), null);
        home.findViewById(R.id.ad_view2).performClick();
        assertOpened(ShowWebActivity.class, "http://h5.shop.example/H5/activity/farm.html");

        server.state.getAsJsonArray("recommends").remove(0);
        home = shownTab(start(MainActivity.class), null);
        assertEquals(View.GONE, home.findViewById(R.id.layoutBanner2).getVisibility());
    }

    @Test
    public void anEmptyBannerReplyShowsTheFallbackAndAnUntypedRecommendationItsProduct() {
        // An empty banner reply leaves the banner area on the banner_bg background. A
        // recommendation without dataType still opens its product page.
        server.faults.put("H5/mindex/banner/list", "");
        server.state.getAsJsonArray("recommends").get(0).getAsJsonObject().remove("dataType");
        View home = shownTab(start(MainActivity.class), null);
        assertEquals(R.mipmap.banner_bg, shadowOf(home.findViewById(R.id.ad_view).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutBanner2).getVisibility());
        home.findViewById(R.id.ad_view2).performClick();
        assertOpened(ShowWebActivity.class, AppInfo.URL + "product/104.html");
    }

    @Test
    public void titleBarFadesWithScroll() {
        View home = shownTab(start(MainActivity.class), null);
        View bar = home.findViewById(R.id.home_title_bar);
        View scroll = home.findViewById(R.id.homeScrollView);
        // Scroll offsets are dp times density. The bar is clear at 0, about half opaque at 75dp,
        // fully opaque at 200dp and clear again back at the top.
        float density = home.getResources().getDisplayMetrics().density;
        assertEquals(0f, bar.getAlpha(), 0.001);
        scroll.scrollTo(0, (int) (75 * density));
        assertEquals(0.5f, bar.getAlpha(), 0.02);
        scroll.scrollTo(0, (int) (200 * density));
        assertEquals(1f, bar.getAlpha(), 0.001);
        scroll.scrollTo(0, 0);
        assertEquals(0f, bar.getAlpha(), 0.001);
    }

    @Test
    public void classifyGridOpensSearchOnCategory() {
        MainActivity main = start(MainActivity.class);
        View classify = shownTab(main, "分类");
        assertTrue(asked("H5/cateList.html"));
        assertEquals("哈尔滨", ((TextView) classify.findViewById(R.id.home_city_tv)).getText().toString());
        assertEquals("五谷杂粮", ((TextView) item(classify, R.id.recycler, 1, R.id.tv_fenlei)).getText().toString());
        // Position 1 of the category grid is 五谷杂粮, and tapping it opens search with fenlei
        // "fenlei" and fenleiId 2. The tab's search box sends an empty fenlei.
        item(classify, R.id.recycler, 1, 0).performClick();
        Intent next = started();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fenlei", next.getStringExtra("fenlei"));
        assertEquals("2", next.getStringExtra("fenleiId"));
        classify.findViewById(R.id.ll_search).performClick();
        assertEquals("", started().getStringExtra("fenlei"));
    }

    @Test
    public void hallShowsLocalPageWithSessionAndOpensLinks() {
        // Signing in before start lets the hall page carry a JSESSIONID cookie for AppInfo.URL.
        signIn();
        MainActivity main = start(MainActivity.class);
        View hall = shownTab(main, "地方馆");
        // MyWebView wraps the WebView itself, which getDXHWebView returns for the shadow.
        WebView web = ((MyWebView) hall.findViewById(R.id.webview)).getDXHWebView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(AppInfo.URL + "area/local.html", shadow.getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(AppInfo.URL).contains("JSESSIONID="));
        shadow.getWebChromeClient().onReceivedTitle(web, "地方馆");
        assertEquals("地方馆", ((TextView) hall.findViewById(R.id.title)).getText().toString());
        String link = AppInfo.URL + "H5/localLibraryData/listByLibraryID?libraryID=1";
        // A link the page tries to follow goes through shouldOverrideUrlLoading, which opens it in
        // ShowWebActivity instead.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertOpened(ShowWebActivity.class, link);
    }
}
