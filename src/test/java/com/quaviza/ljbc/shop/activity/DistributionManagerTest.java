/*
 * Opens the distributor menu with a code and a level, checks that each entry launches its screen
 * and that level "2" hides three of the entries.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;

import org.junit.Test;

public class DistributionManagerTest extends ShopTestBase {

    /**
     * Starts the menu with code "A1B2C" and the given level; the code is what the invitation-code
     * screen should receive.
     */
    static DistributionManager menu(String level) {
        return start(DistributionManager.class, new Intent().putExtra("code", "A1B2C").putExtra("level", level));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        DistributionManager menu = menu("1");
        // ids[i] and screens[i] are paired by position, so both arrays must keep the same length
        // and order.
        int[] ids = {R.id.erjibili, R.id.myRecommend, R.id.myAchievement, R.id.set, R.id.myApply, R.id.myRecord, R.id.myCode};
        Class<?>[] screens = {SecondExtractActivity.class, MyRecommendActivity.class, MyAchievementActivity.class,
                WithdrawSetActivity.class, MyApplyActivity.class, DistributionRecordActivity.class, MyInvitationCode.class};
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            Intent next = started();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Of these entries, only the invitation-code one is checked for passing the code on.
            if (ids[i] == R.id.myCode) {
                assertEquals("A1B2C", next.getStringExtra("code"));
            }
        }
    }

    @Test
    public void levelTwoHidesCodeDownlinesAndSecondLevelRatio() {
        // At level "2" the code, downline and second-level ratio entries are GONE, while the
        // record entry stays VISIBLE.
        DistributionManager menu = menu("2");
        for (int id : new int[]{R.id.myCode, R.id.myRecommend, R.id.erjibili}) {
            assertEquals(View.GONE, menu.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, menu.findViewById(R.id.myRecord).getVisibility());
    }
}
