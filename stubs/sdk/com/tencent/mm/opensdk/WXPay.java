// Stand-in for the WeChat open SDK's pay call (billing): no payment is made. As WeChat does, it answers by
// starting the app's own <package>.wxapi.WXPayEntryActivity with the answer's code and the order's prepay id:
// the user cancelled (-2), or -1 for an order that the server did not sign.
package com.tencent.mm.opensdk;

import android.app.Activity;
import android.content.Intent;

public class WXPay {
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;

    public static void pay(Activity activity, String appId, String partnerId, String prepayId,
                           String nonceStr, String timeStamp, String packageValue, String sign) {
        boolean signed = appId != null && partnerId != null && prepayId != null && sign != null;
        activity.startActivity(new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtra("errCode", signed ? ERR_USER_CANCEL : ERR_COMM).putExtra("prepayId", prepayId));
    }
}
