package com.quaviza.ljbc.shop.pay;

import android.app.Activity;

import com.quaviza.ljbc.shop.response.ShareFarmPay1Response;
import com.quaviza.ljbc.shop.response.WxResponse;
import com.tencent.mm.opensdk.WXPay;

public class PayUtils {

    public static void WechatPay(Activity activity, WxResponse response) {
        pay(activity, response);
    }

    public static void WechatPay1(Activity activity, ShareFarmPay1Response.RowsBean rows) {
        pay(activity, rows);
    }

    /**
     * Hands the server's signed order to WeChat. Its answer comes back through wxapi.WXPayEntryActivity,
     * which records it in AppInfo for the paying screen's onResume.
     */
    private static void pay(Activity activity, WxResponse order) {
        WXPay.pay(activity, order.getAppid(), order.getPartnerid(), order.getPrepayid(), order.getNoncestr(),
                order.getTimestamp(), order.getPackageValue(), order.getSign());
    }
}
