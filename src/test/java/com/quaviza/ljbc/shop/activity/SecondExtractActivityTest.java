/*
 * Sets the second-level commission from the distribution manager's "erjibili" row. The screen
 * reads the member's grade2 from the server's commissions list and saves a new value back. Values
 * outside 0 to 100 are refused before any request is made.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.backend.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SecondExtractActivityTest extends ShopTestBase {

    @Before
    public void signInFirst() {
        signIn();
    }

    /** The commission screen as the distribution manager's "erjibili" row opens it. */
    static SecondExtractActivity open() {
        // The manager screen is started with level "1"; the row's click produces the intent that
        // the commission screen is then started with.
        DistributionManager manager = start(DistributionManager.class, new Intent().putExtra("level", "1"));
        manager.findViewById(R.id.erjibili).performClick();
        return start(SecondExtractActivity.class, started());
    }

    static EditText field(SecondExtractActivity screen) {
        return screen.findViewById(R.id.et);
    }

    @Test
    public void savedCommissionIsTheOneReadBack() {
        SecondExtractActivity screen = open();
        // The seeded grade2 for member 1 is 30.
        assertEquals("30", field(screen).getText().toString());
        field(screen).setText("15");
        screen.findViewById(R.id.Simit).performClick();
        settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The save updates grade2 in member 1's commissions entry, and opening the screen again
        // reads back 15.
        assertEquals("15", ShopServer.find(server.state.getAsJsonArray("commissions"), "memberId", "1").get("grade2").getAsString());
        assertEquals("15", field(open()).getText().toString());
    }

    @Test
    public void valueOutOfRangeIsRefused() {
        SecondExtractActivity screen = open();
        // 101 is refused with a range toast, no update request is sent, and the screen stays open.
        field(screen).setText("101");
        screen.findViewById(R.id.Simit).performClick();
        settle();
        assertEquals("比例在0-100之间", ShadowToast.getTextOfLatestToast());
        assertFalse(asked("DZDistributor/updateCommission.html"));
        assertFalse(screen.isFinishing());
    }
}
