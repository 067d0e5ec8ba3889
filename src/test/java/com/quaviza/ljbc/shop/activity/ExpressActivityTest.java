/*
 * Checks that a return's waybill is sent only when both the courier and number fields are filled.
 * On submit, the courier name and number are stored on return 3001 and a REFUND_EXPRESS_OK event
 * goes out on the default EventBus, which the test catches by subscribing itself for the length of
 * the submit.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.OrderTestBase;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.backend.ShopServer;
import com.quaviza.ljbc.shop.model.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ExpressActivityTest extends OrderTestBase {

    /**
     * The action of every EventMsg delivered while the test is registered.
     */
    final List<String> posted = new ArrayList<>();

    /**
     * EventBus calls this for each EventMsg posted while the test is registered.
     */
    @Subscribe
    public void onEvent(EventMsg msg) {
        posted.add(msg.getAction());
    }

    @Test
    public void theWaybillIsRecordedOnTheReturnAndTheDetailIsTold() {
        signIn();
        ExpressActivity express = start(ExpressActivity.class, new Intent().putExtra("id", "3001"));
        // With both fields empty, the submit shows a toast and no fillLogisticsInfo request
        // reaches the server.
        express.findViewById(R.id.tv_top_right_button).performClick();
        assertEquals("请将信息填写完整！！！", ShadowToast.getTextOfLatestToast());
        assertFalse(asked("member/fillLogisticsInfo.html"));

        ((EditText) express.findViewById(R.id.expressCom)).setText("顺丰速运");
        ((EditText) express.findViewById(R.id.expressCode)).setText("SF1234567890");
        // The test registers only around the submit; the finally block unregisters it even when
        // the wait fails, so it stays registered on the shared default bus no longer than that.
        EventBus.getDefault().register(this);
        try {
            express.findViewById(R.id.tv_top_right_button).performClick();
            await(express::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(express.isFinishing());
        assertTrue(posted.contains(AppInfo.REFUND_EXPRESS_OK));
        // The waybill is stored on the return with id 3001, the id the screen was started with.
        JsonObject back = ShopServer.find(server.state.getAsJsonArray("backs"), "id", "3001");
        assertEquals("顺丰速运", back.get("logisticsName").getAsString());
        assertEquals("SF1234567890", back.get("logisticsNumber").getAsString());
    }
}
