package com.quaviza.ljbc.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.OrderTestBase;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.backend.ShopServer;

import org.junit.Before;

import java.io.File;
import java.nio.file.Files;

/** Helpers for the refund, return and after-sales screens: signed in, pictures to pick, forms filled in. */
public abstract class RefundTestBase extends OrderTestBase {

    @Before
    public void signInFirst() {
        signIn();
    }

    /** Leaves n small pictures in the Pictures folder, where the picker stand-in takes them from. */
    static void pictures(int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            Files.write(new File(dir, "p" + i + ".png").toPath(), ShopServer.PNG);
        }
    }

    /** Starts the activity the app asked for with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Picks a reason in the reason dialog the form opens. */
    static void reason(Activity form, String reason) throws Exception {
        form.findViewById(R.id.ll_yuanyin).performClick();
        Activity dialog = open(started());
        tap(root(dialog), reason);
        settle();
    }

    static RefundApplicationAddActivity refundForm(String orderId) {
        RefundApplicationAddActivity f = start(RefundApplicationAddActivity.class, new Intent().putExtra("orderId", orderId));
        await(() -> text(f, R.id.tv_num).startsWith("订单编号"));
        return f;
    }

    /** Applies for a refund of the paid order with one picture, through the form; answers the refund. */
    static JsonObject applyRefund(String orderId) throws Exception {
        pictures(1);
        RefundApplicationAddActivity f = refundForm(orderId);
        reason(f, "缺货");
        tap(root(f), "+");
        f.findViewById(R.id.tv_submit).performClick();
        await(f::isFinishing);
        started();
        return last("refunds");
    }

    /** The return form of the first product of a received order, opened from its after-sales list. */
    static RefundAddActivity returnForm(RefundApplyActivity list) throws Exception {
        await(() -> shown(list.findViewById(R.id.applyList), "申请退货") != null);
        tap(list.findViewById(R.id.applyList), "申请退货");
        return open(started());
    }

    static RefundApplyActivity afterSales(String orderId) {
        return start(RefundApplyActivity.class, new Intent().putExtra("orderId", orderId));
    }

    static JsonObject applyReturn(String orderId) throws Exception {
        RefundAddActivity f = returnForm(afterSales(orderId));
        reason(f, "其他原因");
        f.findViewById(R.id.tv_submit).performClick();
        await(f::isFinishing);
        started();
        return last("backs");
    }

    static JsonObject last(String key) {
        JsonArray list = server.state.getAsJsonArray(key);
        return list.get(list.size() - 1).getAsJsonObject();
    }

    static JsonObject product(String orderId) {
        return order(orderId).getAsJsonArray("orderProductList").get(0).getAsJsonObject();
    }

    static String value(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
