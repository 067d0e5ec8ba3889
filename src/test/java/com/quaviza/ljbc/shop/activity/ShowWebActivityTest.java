/*
 * Covers the in-app web pages. ShowWebActivity loads a URL and takes its title from the page,
 * which turns share and customer service on through the ljbcshop JavaScript bridge. The farm page
 * ShowWebActivity2 and ImageActivity are covered too. Tests use the WebView's shadow to read the
 * loaded URL, fire client callbacks and fetch the bridge object, then click views and check the
 * started intent. opened asserts the started activity type and returns the intent so callers can
 * check its extras.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quaviza.ljbc.shop.AndroidtoJs;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.activity.base.BaseWebActivity;
import com.quaviza.ljbc.shop.hxcore.ui.ChatActivity;

import org.junit.Test;

import java.util.List;

public class ShowWebActivityTest extends ShopTestBase {

    static ShowWebActivity page(String url) {
        return start(ShowWebActivity.class, new Intent().putExtra("url", url));
    }

    static AndroidtoJs bridge(BaseWebActivity web) {
        // Returns the object the activity registered under the JavaScript name ljbcshop, and the
        // cast fails if another type is registered there.
        return (AndroidtoJs) shadowOf(web.webview).getJavascriptInterface("ljbcshop");
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    static Intent opened(Class<?> type) {
        // If nothing was started this fails with a NullPointerException rather than an assertion
        // message.
        Intent next = started();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void pageLoadsUrlAndShowsItsTitle() {
        String url = AppInfo.URL + "product/101.html";
        ShowWebActivity web = page(url);
        WebView view = web.webview;
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The title comes from the chrome client's onReceivedTitle callback, not from the URL.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "有机黄瓜 1kg");
        assertEquals("有机黄瓜 1kg", title(web));
    }

    @Test
    public void haveShareShowsShareAndServiceAndShareHandsPageToShareSheet() {
        String url = AppInfo.URL + "product/101.html";
        ShowWebActivity web = page(url);
        View share = web.findViewById(R.id.ll_yhsm);
        // Share stays hidden until the page calls haveShare.
        assertEquals(View.GONE, share.getVisibility());
        bridge(web).haveShare("有机黄瓜", "当天采摘", url, AppInfo.IMGURL + "/images/p101.png", AppInfo.IMGURL + "/images/p101.png");
        settle();
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.service_layout).getVisibility());
        // The share button wraps a send intent in a chooser, so the page URL is checked inside
        // EXTRA_INTENT.
        share.performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));

        // A first argument of "0" turns both share and service back off.
        bridge(web).haveShare("0", "", "", "", "");
        settle();
        assertEquals(View.GONE, share.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.service_layout).getVisibility());
    }

    @Test
    public void shareAndServiceWorkWithoutPictureUrls() {
        String url = AppInfo.URL + "product/101.html";
        ShowWebActivity web = page(url);
        signIn();
        // Empty image URLs must stop neither the share sheet nor the chat.
        bridge(web).haveShare("有机黄瓜", "当天采摘", url, "", "");
        settle();
        web.findViewById(R.id.ll_yhsm).performClick();
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));
        web.findViewById(R.id.service_layout).performClick();
        assertEquals("kefu", opened(ChatActivity.class).getStringExtra("userId"));
    }

    @Test
    public void serviceSendsPageToKefuAndOpensChat() {
        String url = AppInfo.URL + "product/104.html";
        ShowWebActivity web = page(url);
        // A relative image path is passed as the fourth argument here, and the service message is
        // checked only for type, title and URL.
        bridge(web).haveShare("五常大米", "新米上市", url, "/images/p104.png", AppInfo.IMGURL + "/images/p104.png");
        settle();
        web.findViewById(R.id.service_layout).performClick();
        // Signed out, service asks for login first, so no message is asserted until after signIn.
        opened(LoginActivity.class);

        signIn();
        web.findViewById(R.id.service_layout).performClick();
        assertEquals("kefu", opened(ChatActivity.class).getStringExtra("userId"));
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("kefu").getAllMessages();
        // The page goes out as the last kefu message with share type "1", the second haveShare
        // argument as its title, and the page URL.
        EMMessage article = sent.get(sent.size() - 1);
        assertEquals("1", article.getStringAttribute("BC_CHAT_SHARE_TYPE", null));
        assertEquals("新米上市", article.getStringAttribute("BC_CHAT_SHARE_TITLE", null));
        assertEquals(url, article.getStringAttribute("BC_CHAT_SHARE_URL", null));
    }

    @Test
    public void farmPageBuyButtonAndGrid() {
        String monitor = AppInfo.URL + "territoryOrder/myFarmMonitor.html?landId=49";
        String goods = AppInfo.URL + "farmProduct/product/49.html";
        ShowWebActivity2 farm = start(ShowWebActivity2.class,
                new Intent().putExtra("url", monitor).putExtra("goods", goods).putExtra("Location", "1"));
        // The monitor URL loads first, and the buy button opens the goods extra in
        // ShowWebActivity.
        assertEquals(monitor, shadowOf(farm.webview).getLastLoadedUrl());
        View buy = farm.findViewById(R.id.buyBtn);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        assertEquals(goods, opened(ShowWebActivity.class).getStringExtra("url"));

        GridView grid = farm.findViewById(R.id.gridView);
        // The grid has six tiles. Position 0 opens a panorama page tagged where1=360vr, position 4
        // opens farmchart.html, and the rest open ImageActivity with where codes 2, 3, 4 and 6.
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent vr = opened(ShowWebActivity.class);
        assertEquals("https://www.expoon.com/e/awgnv05xhg0/panorama/209217", vr.getStringExtra("url"));
        assertEquals("360vr", vr.getStringExtra("where1"));
        // The null entries stand for positions 0 and 4, which open web pages and never read this
        // array.
        String[] codes = {null, "2", "3", "4", null, "6"};
        for (int i = 1; i < 6; i++) {
            grid.performItemClick(null, i, i);
            if (i == 4) {
                assertEquals(AppInfo.URL + "farmchart.html", opened(ShowWebActivity.class).getStringExtra("url"));
            } else {
                assertEquals(codes[i], opened(ImageActivity.class).getStringExtra("where"));
            }
        }
    }

    @Test
    public void vrPageLeavesAtOnceOnBack() {
        ShowWebActivity vr = start(ShowWebActivity.class, new Intent()
                .putExtra("url", "https://www.expoon.com/e/awgnv05xhg0/panorama/209216").putExtra("where1", "360vr"));
        // With where1 set to 360vr, the back button finishes the activity at once.
        vr.findViewById(R.id.ll_back).performClick();
        assertTrue(vr.isFinishing());
    }

    @Test
    public void imageActivityShowsEachCode() {
        String[] titles = {"农药残留检测", "肥料使用表", "农药使用表", "空气温度", "全生长周期", "空气湿度", "土壤温度", "土壤湿度"};
        // Codes 2 to 9 map to titles[code - 2]; for example, code 5 shows 空气温度. Each code must
        // also set a background picture.
        for (int code = 2; code <= 9; code++) {
            ImageActivity image = start(ImageActivity.class, new Intent().putExtra("where", "" + code));
            assertEquals(titles[code - 2], title(image));
            assertTrue(image.findViewById(R.id.img).getBackground() != null);
        }
    }
}
