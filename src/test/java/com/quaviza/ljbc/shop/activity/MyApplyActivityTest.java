/*
 * Tests the withdrawal application screen: validation of the entered amount against the available
 * balance, and the result of a valid request. A valid request is stored on the server, closes the
 * screen, opens the distribution record and lowers the balance. screen() waits until the balance
 * text starts with "￥". ask() types an amount, taps save, settles and returns the latest toast.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyApplyActivityTest extends RefundTestBase {

    static MyApplyActivity screen() {
        MyApplyActivity a = start(MyApplyActivity.class);
        await(() -> text(a, R.id.availableMoney).startsWith("￥"));
        return a;
    }

    static String ask(MyApplyActivity a, String amount) {
        ((EditText) a.findViewById(R.id.applyMoney)).setText(amount);
        a.findViewById(R.id.save).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aWithdrawalWithinTheBalanceIsSentAndLowersIt() {
        MyApplyActivity a = screen();
        assertEquals("提现申请", text(a, R.id.title));
        // The balance is the shown text without its leading "￥".
        double balance = Double.parseDouble(text(a, R.id.availableMoney).substring(1));
        // Empty, zero and a lone dot all get the same prompt. One cent above the balance is
        // refused, and none of these reach the server.
        assertEquals("请输入提现金额", ask(a, ""));
        assertEquals("请输入提现金额", ask(a, "0"));
        assertEquals("请输入提现金额", ask(a, "."));
        assertEquals("已超可提现金额", ask(a, String.valueOf(balance + 0.01)));
        assertFalse(asked("DZWithdrawApply/applyWithdraw.html"));

        ((EditText) a.findViewById(R.id.applyRemark)).setText("七月提现");
        // The return value is not checked here, because success is judged by the screen finishing
        // and the stored record.
        ask(a, "5");
        await(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(DistributionRecordActivity.class.getName(), started().getComponent().getClassName());
        JsonObject apply = last("withdrawApplies");
        assertEquals(5, apply.get("applyId").getAsInt());
        assertEquals(5, apply.get("applyMoney").getAsDouble(), 0);
        assertEquals(1, apply.get("wrStatus").getAsInt());
        assertEquals("七月提现", value(apply, "applyRemark"));
        // A freshly opened screen shows the old balance minus 5, within 0.001 to absorb
        // floating-point error.
        assertEquals(balance - 5, Double.parseDouble(text(screen(), R.id.availableMoney).substring(1)), 0.001);
    }
}
