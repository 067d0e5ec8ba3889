package com.quaviza.ljbc.shop.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.tencent.mm.opensdk.WXPay;

/** WeChat hands its pay answer here: it is recorded for the paying screen, which reads it in onResume. */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo.wxChare = getIntent().getIntExtra("errCode", WXPay.ERR_COMM);
        AppInfo.IS_PAY_WXCHARE_RESULT = true;
        finish();
    }
}
