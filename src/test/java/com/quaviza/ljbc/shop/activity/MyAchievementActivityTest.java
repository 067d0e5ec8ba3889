package com.quaviza.ljbc.shop.activity;

import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.fragment;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.rows;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.scrollToEnd;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.select;
import static com.quaviza.ljbc.shop.activity.DistributionRecordActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.linstener.RefreshComplete;
import com.quaviza.ljbc.shop.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyAchievementActivityTest extends ShopTestBase {

    @Test
    public void totalThenDetailTabsPageAndRefresh() {
        signIn();
        SPUtils.put(RuntimeEnvironment.getApplication(), "level", "1");
        MyAchievementActivity total = start(MyAchievementActivity.class);
        assertEquals("￥30.50", ((TextView) total.findViewById(R.id.myMoney)).getText().toString());
        for (int i = 0; i < 20; i++) {
            JsonObject order = server.list("fxOrders").get(0).getAsJsonObject().deepCopy();
            order.addProperty("fxOrderId", 100 + i);
            server.list("fxOrders").add(order);
        }
        click(total.getWindow().getDecorView(), "业绩详情");
        Intent next = started();
        assertEquals(MyPerformanceDetailActivity.class.getName(), next.getComponent().getClassName());

        MyPerformanceDetailActivity detail = start(MyPerformanceDetailActivity.class, next);
        RecyclerView orders = tab(detail, "1");
        RecyclerView returned = tab(detail, "3");
        assertEquals(20, rows(orders));
        assertEquals(2, rows(returned));
        assertNotNull(find(orders, "进入退款/退货流程，提成金额计算中"));
        assertNotNull(find(orders, "￥10.50"));
        scrollToEnd(orders);
        assertEquals(23, rows(orders));

        select(detail, 1);
        assertNotNull(find(returned, "订单号：201906050004"));
        server.list("fxOrders").remove(3);
        ((RefreshComplete) fragment(detail, "3")).startRefresh();
        settle();
        assertEquals(1, rows(returned));
    }
}
