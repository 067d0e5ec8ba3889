/*
 * Withdrawal request screen. On opening it fetches the user's withdrawable balance, shows it and
 * keeps it in maxTxt; on save it checks the typed amount against that balance before sending the
 * amount and remark. A successful request closes this screen and opens DistributionRecordActivity,
 * while a rejected one shows the server's message. maxTxt is the only state shared between the
 * balance callback and the click handler, so until the balance has loaded every save attempt is
 * refused.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.response.BaseRes;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.GetCanRebateResponse;
import com.quaviza.ljbc.shop.util.NumFormat;

public class MyApplyActivity extends BaseActivity implements View.OnClickListener {
    private TextView availableMoney;
    private EditText applyMoney,applyRemark;///申请备注
    private Button save;
    /**
     * Null until a successful balance response with rows arrives; it then holds the balance, or 0
     * when the server's canRebate is null.
     */
    private Float maxTxt;
    @Override
    public int getLayout() {
        return R.layout.activity_my_apply;
    }
    @Override
    public void initView() {
        iv_back.setBackgroundResource(R.mipmap.returnw);
        availableMoney  = (TextView) findViewById(R.id.availableMoney);
        applyRemark  = (EditText) findViewById(R.id.applyRemark);
        applyMoney = (EditText) findViewById(R.id.applyMoney);
        applyMoney.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        availableMoney.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        save = (Button) findViewById(R.id.save);
        title.setText("提现申请");
        // The balance request is asynchronous, so the loading dialog shown next stays up until the
        // callback dismisses it.
        getMyMoney();
        showDialog();
    }
    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    /**
     * 提现申请
     */
    public  void applyMyMoney(){
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        // The raw text is sent rather than the parsed Float, so the server receives exactly what
        // passed the check in onClick.
        params.put("applyMoney",applyMoney.getText().toString());
        params.put("remark",applyRemark.getText().toString());
        httpUtils.get(AppInfo.URL + "DZWithdrawApply/applyWithdraw.html",params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                dimssDialog();
                // A null or empty body only dismisses the dialog, without a toast or navigation.
                if (response != null && !response.equals("")) {
                    BaseRes res = gson.fromJson(response, BaseRes.class);
                    if(res.isSuccess()){
                        // finish runs before the record screen starts, so pressing back there does
                        // not return to this form.
                        finish();
                        Intent intent  = new Intent();
                        intent.setClass(MyApplyActivity.this,DistributionRecordActivity.class);
                        startActivity(intent);
                    }else {
                        showToast(res.getMessage());
                    }
                }
                dimssDialog();
            }
            @Override
            public void onFail(String e) {
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });
    }

    /**
     * 可用余额
     */
    public  void getMyMoney(){
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("memberId", App.getUserInfo().getId());
        httpUtils.get(AppInfo.URL + "DZWithdrawApply/getCanRebate.html",params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                dimssDialog();
                if (response != null && !response.equals("")) {
                    // The TypeToken keeps the generic row type, but the result is stored as a raw
                    // BaseResponse, which is why getRows is cast to GetCanRebateResponse below.
                    BaseResponse res = gson.fromJson(response,new TypeToken<BaseResponse<GetCanRebateResponse>>(){}.getType());
                    if(res.isSuccess()){
                        if(res.getRows() != null) {
                            availableMoney.setText("￥" + NumFormat.doubleForm(((GetCanRebateResponse)res.getRows()).getCanRebate()));
                            if(((GetCanRebateResponse)res.getRows()).getCanRebate() != null){
                                maxTxt = Float.valueOf(((GetCanRebateResponse)res.getRows()).getCanRebate());
                            }else {
                                maxTxt = Float.valueOf(0);
                            }
                        }

                    }else {
                        showToast(res.getMessage());
                    }
                }
                dimssDialog();
            }
            @Override
            public void onFail(String e) {
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.save:
                // Empty input skips parsing and goes straight to the "enter an amount" toast.
                if(!applyMoney.getText().toString().equals("")){
                    Float f;
                    try {
                        f = Float.valueOf(applyMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        // a lone "." is no amount, like 0
                        f = Float.valueOf(0);
                    }
                    // without a loaded balance nothing can be withdrawn
                    if(maxTxt == null || f > maxTxt){
                        // Example: a balance of 100.00 gives maxTxt 100.0; entering 120 lands
                        // here, while 100 passes on to the positive check.
                        showToast("已超可提现金额");
                    }else if(f > 0){
                        // Only amounts above 0 and no more than the balance send the request; "0"
                        // or a lone "." (parsed as 0) fall through to the toast below.
                        applyMyMoney();
                    }else {
                        showToast("请输入提现金额");
                    }

                }else {
                        showToast("请输入提现金额");
                }
                break;
        }
    }
}
