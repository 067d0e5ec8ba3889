/*
 * Shows the logged-in member's total performance amount and links to a detail screen and a history
 * screen. initView starts an asynchronous GET to DZMyperformance/performance.html with App's user
 * id and then shows the loading dialog, which the callback dismisses. A successful MResponse fills
 * myMoney with a "￥" amount formatted by NumFormat.doubleForm. A failure shows the server message
 * or a network-error toast.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.response.MResponse;
import com.quaviza.ljbc.shop.util.NumFormat;

public class MyAchievementActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtHistory;
    private Button mBtDetail;
    private TextView myMoney;
    private String level;
    private TextView time;
    @Override
    public int getLayout() {
        return R.layout.activity_my_achievement;
    }

    @Override
    public void initView() {
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("我的业绩");
        mBtHistory = ((Button) findViewById(R.id.btn_history));
        mBtHistory.setOnClickListener(this);
        mBtDetail = ((Button) findViewById(R.id.btn_detail));
        time = (TextView) findViewById(R.id.time);
        myMoney = (TextView) findViewById(R.id.myMoney);
        mBtDetail.setOnClickListener(this);
        // The request is asynchronous, so showDialog runs before any callback arrives and the
        // callbacks are what dismiss it. App.getUserInfo must already return a logged-in user.
        getMyAchievenment();

        showDialog();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAchievementActivity.this.finish();
            }
        });
    }
    public void getMyAchievenment(){
        HttpUtils utils = new HttpUtils();
        Params params = new Params();
        params.put("memberId",App.getUserInfo().getId());
        utils.get(AppInfo.URL+"DZMyperformance/performance.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String s) {
                dimssDialog();
                // An empty or null body is not parsed. Only the dialog is dismissed and myMoney
                // keeps its layout text.
                if(s==null||s.equals("")){

                }else{
                    MResponse rsp = gson.fromJson(s,MResponse.class);
                    if(rsp.isSuccess()){

                        // A missing amount is shown by formatting "0.00", so the screen reads ￥
                        // followed by the zero-amount format, not an empty label.
                        if(rsp.getRows().getMyperformance()==null){
                            myMoney.setText("￥"+NumFormat.doubleForm("0.00"));
                        }else{
                            myMoney.setText("￥"+NumFormat.doubleForm(rsp.getRows().getMyperformance()));
                        }
                    }else{
                        showToast(rsp.getMessage());
                    }
                }

                dimssDialog();
            }

            @Override
            public void onFail(String s) {
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();

            }
        });
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // A single Intent is reused and only its target class changes; btn_history is the last
        // case, so having no break does not fall into another case.
        switch (v.getId()) {
            case R.id.btn_detail:
                intent.setClass(this, MyPerformanceDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_history:
                intent.setClass(this,HistoricalPerformanceActivity.class);
                startActivity(intent);
        }
    }
}
