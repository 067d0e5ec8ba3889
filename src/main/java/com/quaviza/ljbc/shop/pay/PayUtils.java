package com.quaviza.ljbc.shop.pay;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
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
     * The order fields are read under WeChat's own key names (appid, partnerid, prepayid,
     * noncestr, timestamp, package, sign) from whatever the response object holds.
     */
    private static void pay(Activity activity, Object order) {
        int code;
        if (order == null) {
            code = WXPay.ERR_COMM;
        } else {
            JsonObject json = new Gson().toJsonTree(order).getAsJsonObject();
            code = WXPay.pay(activity, value(json, "appid"), value(json, "partnerid"),
                    value(json, "prepayid"), value(json, "noncestr"), value(json, "timestamp"),
                    value(json, "package"), value(json, "sign"));
        }
        AppInfo.wxChare = code;
        AppInfo.IS_PAY_WXCHARE_RESULT = true;
    }

    private static String value(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
