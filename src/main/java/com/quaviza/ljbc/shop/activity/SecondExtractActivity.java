/*
 * Lets the current member view and change a commission percentage. initData fetches the stored
 * grade2 value into the text field, and the submit button checks the entry and posts it as
 * percent. Both requests show a ProcessDialog held in pd, which every callback dismisses. A
 * successful update closes the screen.
 */
package com.quaviza.ljbc.shop.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.response.ExtracResponse;
import com.quaviza.ljbc.shop.response.SecondExtractResponse;
import com.quaviza.ljbc.shop.view.ProcessDialog;

public class SecondExtractActivity extends BaseActivity implements View.OnClickListener {
    private Button btn;
    private EditText et;
    private ProcessDialog pd;

    @Override
    public int getLayout() {
        return R.layout.activity_second_extract;
    }

    @Override
    public void initView() {
        et = (EditText) findViewById(R.id.et);
        btn = (Button) findViewById(R.id.Simit);
        title.setText("二级提成设置");
        iv_back.setBackgroundResource(R.mipmap.returnw);

    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
        btn.setOnClickListener(this);

    }

    /**
     * The field shows whatever grade2 the server returns; on failure it keeps its layout text and
     * only the dialog is dismissed.
     */
    @Override
    public void initData() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("memberId", App.getUserInfo().getId());
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        httpUtils.get(AppInfo.URL + "DZDistributor/getCommission.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                ExtracResponse commissionResponse = gson.fromJson(result, ExtracResponse.class);
                ExtracResponse.Rows rows = commissionResponse.getRows();
                String grade2 = rows.getGrade2();
                et.setText(grade2);
                Log.i("sss", result);
                pd.dismiss();
            }

            @Override
            public void onFail(String error) {
                Log.i("sss", error);
                pd.dismiss();
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.Simit:
                set();
                break;
        }

    }

    /**
     * Parses the entry as a double and posts it only if it lies in 0..100, both ends included.
     * Text that does not parse, such as "abc", and numbers out of range, such as 150, show the
     * same range toast; "NaN" parses but fails both comparisons and also ends in the else branch.
     */
    private void set() {
        String s = et.getText().toString().trim();
        double v;
        try {
            v = new Double(s);
        } catch (NumberFormatException e) {
            showToast("比例在0-100之间");
            return;
        }
        if (0 <= v && v <= 100) {
            HttpUtils httpUtils = new HttpUtils();
            Params params = new Params();
            params.put("memberId", App.getUserInfo().getId());
            // The value is formatted again from the double, so an entry of 12 is sent as "12.0".
            params.put("percent", v + "");
            pd = new ProcessDialog();
            pd.showRoundProcessDialog(this);
            httpUtils.post(AppInfo.URL + "DZDistributor/updateCommission.html", params, new BaseCallBack() {
                @Override
                public void onResponse(String result) {
                    SecondExtractResponse secondExtractResponse = gson.fromJson(result, SecondExtractResponse.class);
                    // An unsuccessful reply keeps the screen open without a message, and only the
                    // dialog is dismissed.
                    if (secondExtractResponse.isSuccess()) {
                        finish();
                        showToast("设置成功");
                    }
                    pd.dismiss();
                }

                @Override
                public void onFail(String error) {
                    showToast(error);
                    pd.dismiss();
                }
            });

        } else {
            showToast("比例在0-100之间");
        }
    }
}
