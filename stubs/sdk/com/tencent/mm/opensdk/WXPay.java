// Stand-in for the WeChat open SDK's pay call (billing): no payment is made; pay answers that the user cancelled (-2).
package com.tencent.mm.opensdk;

import android.app.Activity;

public class WXPay {
    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;

    static Integer answer;

    public static int pay(Activity activity, String appId, String partnerId, String prepayId,
                          String nonceStr, String timeStamp, String packageValue, String sign) {
        Integer preset = answer;
        return preset != null ? preset : ERR_USER_CANCEL;
    }
}
