/*
 * Lets the user enter a courier company and tracking number and submit them with the record id
 * taken from the launching Intent's "id" extra. The title bar's right button checks that both
 * fields are filled, shows a progress dialog and calls fillLogisticsInfo. On a successful reply
 * the screen closes and an EventMsg with action REFUND_EXPRESS_OK is posted on the default
 * EventBus for its subscribers.
 */
package com.quaviza.ljbc.shop.activity;

import android.view.View;
import android.widget.EditText;

import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.response.LoginResponse;

import org.greenrobot.eventbus.EventBus;

public class ExpressActivity extends BaseActivity {
    private EditText expressCom;
    private EditText expressCode;

    @Override
    public void initView() {
        title.setText("快递单信息");
        iv_back.setBackgroundResource(R.mipmap.returnw);
        mLl_top_right_button.setVisibility(View.VISIBLE);
        mTv_top_right_button.setText("提交");
        expressCom = (EditText) findViewById(R.id.expressCom);
        expressCode = (EditText) findViewById(R.id.expressCode);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTv_top_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so any non-empty text, spaces included, is sent as
                // typed.
                if (expressCom.getText().toString().equals("") || expressCode.getText().toString().equals("")) {
                    showToast("请将信息填写完整！！！");
                } else {
                    showDialog();
                    fillLogisticsInfo();
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_express_layout;
    }
    public  void fillLogisticsInfo(){
        HttpUtils httpUtils=new HttpUtils();
        Params params=new Params();
        // getStringExtra returns null when the caller put no "id" extra, and that value is what
        // gets put here.
        params.put("id",getIntent().getStringExtra("id"));
        params.put("logisticsName",expressCom.getText().toString());
        params.put("logisticsNumber",expressCode.getText().toString());
        httpUtils.get(AppInfo.URL + "member/fillLogisticsInfo.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String data) {
                dimssDialog();
                TLog("wp", data);
                // The reply is parsed as LoginResponse only to read its success flag and message.
                LoginResponse res = gson.fromJson(data, LoginResponse.class);
                if (res.isSuccess()) {
                  // finish only schedules the close, so the event below is still posted from this
                  // callback.
                  finish();
                    //发出通知
                    EventMsg event = new EventMsg();
                    event.setSucess(true);
                    event.setAction(AppInfo.REFUND_EXPRESS_OK);
                    event.setMsg("成功");
                    EventBus.getDefault().post(event);
                } else {
                    showToast(res.getMessage() + "");
                }
            }

            @Override
            public void onFail(String data) {
                dimssDialog();
                TLog("wp", data);
                dimssDialog();
                showToast("提交申请失败");
            }
        });
    }
}
