/*
 * Checks the member tab of MainActivity under Robolectric. It covers a signed-in member's name,
 * level badge and avatar request, and the Intent each row starts. It also covers the distribution
 * entry vanishing when the member's level on the test server drops to "0", the invitation-code
 * screen copying its share text, and logout returning to the home tab signed out. myTab brings the
 * tab up and discards Intents started on the way, shown finds the visible fragment of a class, and
 * open taps a view and asserts the next started Intent. controller and main keep the running
 * activity so a test can pause and resume it.
 */
package com.quaviza.ljbc.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.activity.AddressListActivity;
import com.quaviza.ljbc.shop.activity.DistributionManager;
import com.quaviza.ljbc.shop.activity.MainActivity;
import com.quaviza.ljbc.shop.activity.MyFarmActivity;
import com.quaviza.ljbc.shop.activity.MyInvitationCode;
import com.quaviza.ljbc.shop.activity.OrderActivity;
import com.quaviza.ljbc.shop.activity.RefundRecordActivity;
import com.quaviza.ljbc.shop.activity.SetActivity;
import com.quaviza.ljbc.shop.activity.ShareOrderActivity;
import com.quaviza.ljbc.shop.activity.ShowWebActivity;
import com.quaviza.ljbc.shop.backend.ShopServer;
import com.quaviza.ljbc.shop.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyFragmentTest extends ShopTestBase {

    /**
     * Kept so distributionEntryFollowsTheLevel can pause and resume this same activity and make
     * the tab load the member again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Signs in, opens the main screen on the "我的" tab and answers the tab's view. */
    private View myTab() {
        signIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
        ((View) find(main.tables, "我的").getParent()).performClick();
        settle();
        // Loops until started() gives null, discarding any Intents queued while the screen opened,
        // so open later sees only the one its own tap started.
        while (started() != null) {
        }
        // If no visible MyFragment exists, shown answers null and this line throws
        // NullPointerException, failing the test.
        return shown(MyFragment.class).getView();
    }

    /**
     * Answers the first fragment of the type that is added and not hidden, or null; the isHidden
     * check leaves out fragments that are added but not on screen.
     */
    private Fragment shown(Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** Taps the view and answers the screen it opened. */
    private static Intent open(View root, int id, Class<?> expected) {
        // If the tap started nothing, started() gives null and next.getComponent() throws, so a
        // row that opens nothing fails the test as surely as a wrong target.
        root.findViewById(id).performClick();
        settle();
        Intent next = started();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheMemberAndOpensEachRow() {
        View my = myTab();
        assertEquals("农场主", ((TextView) my.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, my.findViewById(R.id.level).getVisibility());
        assertTrue(asked("images/head1.png"));

        // Pairs by index: myOrder passes "location" "0", ll_daifukuan "1", ll_daishouhuo "3" and
        // ll_daipingjia "4".
        int[] orderRows = {R.id.myOrder, R.id.ll_daifukuan, R.id.ll_daishouhuo, R.id.ll_daipingjia};
        String[] tabs = {"0", "1", "3", "4"};
        for (int i = 0; i < orderRows.length; i++) {
            assertEquals(tabs[i], open(my, orderRows[i], OrderActivity.class).getStringExtra("location"));
        }
        open(my, R.id.ll_daifahuo, RefundRecordActivity.class);
        open(my, R.id.address, AddressListActivity.class);
        open(my, R.id.my_farm, MyFarmActivity.class);
        open(my, R.id.share_order, ShareOrderActivity.class);
        open(my, R.id.iv_img, SetActivity.class);
        // The notice row opens a web screen whose "url" extra is the notice page under
        // AppInfo.URL.
        assertEquals(AppInfo.URL + "resources/h5/fx-notice/fx-notice.html",
                open(my, R.id.gonggao, ShowWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void distributionEntryFollowsTheLevel() {
        View my = myTab();
        // The entry hands the invitation code and level to DistributionManager as extras, and the
        // level is also stored under "level" through SPUtils.
        Intent manager = open(my, R.id.distributionManager, DistributionManager.class);
        assertEquals("A1B2C", manager.getStringExtra("code"));
        assertEquals("1", manager.getStringExtra("level"));
        assertEquals("1", SPUtils.get(main, "level", ""));

        // Drops member 1 to level "0" in the test server's state; pausing and resuming the
        // activity makes the tab ask for the member again, after which the entry is GONE and the
        // badge INVISIBLE, so the badge keeps its space in the layout.
        ShopServer.find(server.state.getAsJsonArray("members"), "id", "1").addProperty("distributorLevel", "0");
        controller.pause().resume();
        settle();
        assertEquals(View.GONE, my.findViewById(R.id.distributionManager).getVisibility());
        assertEquals(View.INVISIBLE, my.findViewById(R.id.level).getVisibility());
    }

    @Test
    public void invitationCodeIsShownAndCopied() {
        signIn();
        // Starts DistributionManager directly with the extras the tab would pass, taps its myCode
        // view and then starts the Intent that tap produced.
        Intent intent = new Intent().putExtra("code", "A1B2C").putExtra("level", "1");
        DistributionManager manager = start(DistributionManager.class, intent);
        MyInvitationCode code = start(MyInvitationCode.class, open(manager.getWindow().getDecorView(), R.id.myCode, MyInvitationCode.class));
        assertEquals("A1B2C", ((TextView) code.findViewById(R.id.my_code)).getText().toString());
        code.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE);
        // startsWith because the copied text goes on past this prefix; the check reads only the
        // clipboard's first item.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("我的延寿有亩田邀请码：A1B2C，请在浏览器中复制粘贴该链接"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutReturnsToTheHomeTabSignedOut() {
        View my = myTab();
        my.findViewById(R.id.logotBtnSimit).performClick();
        settle();
        // The button must reach the server's logout request, clear the login state and leave the
        // home fragment shown with its tab selected.
        assertTrue(asked("logoutForH5.html"));
        assertFalse(App.isLogin());
        assertTrue(shown(HomeFragment.class) != null);
        assertTrue(((View) find(main.tables, "首页").getParent()).isSelected());
    }
}
