/*
 * Lets the member view and edit the bank account used for withdrawals through four text fields.
 * initData opens a dialog and calls withdrawGet. The reply carries a JSON string in rows.param,
 * which is parsed a second time into a WithdrawEntity and copied into the fields. Tapping save
 * requires all four fields to be non-empty, then withdrawSet reads them again and posts them; its
 * reply only produces a toast. Both requests close the dialog in their callbacks.
 */
package com.quaviza.ljbc.shop.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.model.WithdrawEntity;
import com.quaviza.ljbc.shop.response.AddAddressResponse;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.WithdrawResponse;

/**
 * 提现设置
 */
public class WithdrawSetActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Field to parameter mapping: mName is sent as "name", mBank as "bankName", mNmu as
     * "openingBank" and mBankNum as "bankCard".
     */
    private EditText mName;
    private EditText mBank;
    private EditText mNmu;
    private EditText mBankNum;
    private Button mSave;

    @Override
    public void initView() {
        mName = (EditText) findViewById(R.id.name);
        mBank = (EditText) findViewById(R.id.bank);
        mNmu = (EditText) findViewById(R.id.nmu);
        mBankNum = (EditText) findViewById(R.id.bankNum);
        mSave = (Button) findViewById(R.id.save);
        // The shared title bar views are set up here, in initView, rather than in initData.
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("提现设置");
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The dialog opened here is closed by withdrawGet's callbacks, on both success and
        // failure.
        showDialog();
        withdrawGet();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_withdraw_set;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_back) {
            finish();

        } else if (i == R.id.save) {
            String name = mName.getText().toString();
            String bank = mBank.getText().toString();
            String nmu = mNmu.getText().toString();
            String bankNum = mBankNum.getText().toString();
            // Only exactly empty text is rejected; a field holding just a space passes the check.
            if (name.equals("") || bank.equals("") || nmu.equals("") || bankNum.equals("")) {
                showToast("请将信息填写完整");
            } else {
                // The dialog is closed again inside withdrawSet's callbacks.
                showDialog();
                withdrawSet();
            }

        }
    }


    /**
     * 保存接口
     */
    public void withdrawSet() {
        // The values are re-read from the fields rather than passed in, so this method relies on
        // onClick having checked them.
        String name = mName.getText().toString();
        String bank = mBank.getText().toString();
        String nmu = mNmu.getText().toString();
        String bankNum = mBankNum.getText().toString();
        HttpUtils utils = new HttpUtils();
        Params params = new Params();
        params.put("bankName", bank);
        params.put("name", name);
        params.put("openingBank", nmu);
        params.put("bankCard", bankNum);
        utils.post(AppInfo.URL + "DZWithdrawSetting/save.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                dimssDialog();
                // A null or empty body skips parsing and shows no message.
                if (response != null && !response.equals("")) {
                    // The reply is parsed with AddAddressResponse as its row type, but only
                    // isSuccess and getMessage are read.
                    BaseResponse<AddAddressResponse> baseResponse = gson.fromJson(response, new TypeToken<BaseResponse<AddAddressResponse>>() {
                    }.getType());
                    if (baseResponse.isSuccess()) {
                        showToast("保存成功");
                    } else {
                        showToast(baseResponse.getMessage());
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
     * 获取
     */
    public void withdrawGet() {
        HttpUtils utils = new HttpUtils();
        Params params = new Params();
        // The query is keyed by the logged-in member's id from App.getUserInfo().
        params.put("memberId", App.getUserInfo().getId());
        utils.get(AppInfo.URL + "DZWithdrawSetting/getMySetting.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                dimssDialog();
                if (response != null && !response.equals("")) {
                    BaseResponse<WithdrawResponse> baseResponse = gson.fromJson(response, new TypeToken<BaseResponse<WithdrawResponse>>() {
                    }.getType());
                    if (baseResponse.isSuccess()) {
                        // When rows is null, no settings are stored and the fields stay blank for
                        // the member to fill in.
                        if (baseResponse.getRows() != null) {
                            // The param value is itself a JSON string, so it is decoded a second
                            // time into a WithdrawEntity.
                            WithdrawEntity withdrawEntity = gson.fromJson(baseResponse.getRows().getParam(), WithdrawEntity.class);
                            mName.setText(withdrawEntity.getName());
                            mBank.setText(withdrawEntity.getBankName());
                            mNmu.setText(withdrawEntity.getOpeningBank());
                            mBankNum.setText(withdrawEntity.getBankCard());
                        }
                    } else {
                        // The server's own error text is shown when it reports failure.
                        showToast(baseResponse.getMessage());
                    }
                }
                dimssDialog();
            }

            @Override
            public void onFail(String e) {
                // Both requests show this same message on a transport failure.
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });
    }

}
