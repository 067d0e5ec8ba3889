/*
 * Robolectric tests for the payment-success screen, started with an Alipay intent carrying 35.6.
 * One test checks the formatted amount and method and that "查看订单" opens OrderActivity at page "0"
 * and finishes the screen. The other checks that the top-right button finishes the activities held
 * in AppInfo.activityList. It also stores "where" = "0" in the "doubangshop" preferences and posts
 * a PAY_SUCESS EventMsg, which this test class receives by registering itself on the default
 * EventBus.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.OrderTestBase;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.model.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PayOffActivityTest extends OrderTestBase {

    /**
     * Collects the action of every EventMsg delivered while this instance is registered.
     */
    final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMsg msg) {
        posted.add(msg.getAction());
    }

    /**
     * "35.6" is shown as "￥35.60", so the screen formats the amount to two decimals.
     */
    static Intent paid() {
        return new Intent().putExtra("type", "ali").putExtra("money", "35.6");
    }

    @Test
    public void showsTheAmountAndViewOrdersOpensAllOrders() {
        PayOffActivity payOff = start(PayOffActivity.class, paid());
        assertEquals("支付金额：￥35.60", ((TextView) payOff.findViewById(R.id.tv_jine)).getText().toString());
        assertEquals("支付方式：支付宝支付", ((TextView) payOff.findViewById(R.id.tv_fangshi)).getText().toString());
        click(root(payOff), "查看订单");
        Intent orders = started();
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("0", orders.getStringExtra("location"));
        assertTrue(payOff.isFinishing());
    }

    @Test
    public void doneClosesThePayScreensAndSendsHome() {
        // A created OrderOkActivity stands for a payment screen left behind in the back stack;
        // adding it to activityList lets the done button finish it.
        Activity behind = Robolectric.buildActivity(OrderOkActivity.class).create().get();
        AppInfo.activityList.add(behind);
        PayOffActivity payOff = start(PayOffActivity.class, paid());
        EventBus.getDefault().register(this);
        // Unregistering and removing the extra activity in finally keeps the shared EventBus and
        // static activity list clean even if the click throws.
        try {
            payOff.findViewById(R.id.tv_top_right_button).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
            AppInfo.activityList.remove(behind);
        }
        assertTrue(behind.isFinishing() && payOff.isFinishing());
        assertEquals("0", payOff.getSharedPreferences("doubangshop", 0).getString("where", null));
        assertTrue(posted.contains("PAY_SUCESS"));
    }
}
