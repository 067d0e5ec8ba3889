/*
 * Shows the details of one withdrawal application, identified by the applyId extra. initView binds
 * the views, sets the title and starts getMyMoney. getMyMoney fetches the record over HTTP and, in
 * its callback, fills the amount, a status label, the remark and, for rejected applications, the
 * refusal reason. The four constants map the numeric wrStatus from the server onto those labels.
 */
package com.quaviza.ljbc.shop.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.response.BaseResponse;
import com.quaviza.ljbc.shop.response.FecordDetailListResponse;
import com.quaviza.ljbc.shop.util.NumFormat;

public class RecommendDetailActivity extends BaseActivity {

    private TextView mApplyCount;
    private TextView mApplyType;
    private TextView mApplyRemark;
    private TextView mApplyAbout;
    private LinearLayout failReasonLayout;
    private TextView failReason;
    /**
     * Status codes compared against wrStatus; transferAccounts is not tested directly and falls
     * into the final else branch along with any other value.
     */
    public static final int apply = 1;
    public static final int auditingSuccess = 2;
    public static final int auditingFail = 3;
    public static final int transferAccounts = 4;

    @Override
    public void initView() {
        mApplyCount = (TextView) findViewById(R.id.applyCount);
        mApplyType = (TextView) findViewById(R.id.applyType);
        mApplyRemark = (TextView) findViewById(R.id.applyRemark);
        mApplyAbout = (TextView) findViewById(R.id.applyAbout);
        failReasonLayout=(LinearLayout)findViewById(R.id.failReasonLayout);
        failReason=(TextView)findViewById(R.id.failReason);
        iv_back.setBackgroundResource(R.mipmap.returnw);
        title.setText("提现详情");
        // getMyMoney starts an asynchronous request; its callbacks dismiss the progress dialog
        // shown next.
        getMyMoney();
        showDialog();
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }

    public void getMyMoney() {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("applyId", getIntent().getStringExtra("applyId"));
        httpUtils.get(AppInfo.URL + "DZWithdrawApply/recordDetail.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                dimssDialog();
                // A null or empty body is skipped with no message; only the dialog is dismissed.
                if (result!=null && !result.equals("")){
                    BaseResponse<FecordDetailListResponse> response = gson.fromJson(result, new TypeToken<BaseResponse<FecordDetailListResponse>>() {}.getType());
                    // A failed response shows the server message as a toast; a successful one with
                    // null rows leaves the views unfilled.
                    if(response.isSuccess()) {
                        if (response.getRows()!=null) {
                            mApplyCount.setText("￥"+NumFormat.doubleForm(response.getRows().getRecordDetail().getApplyMoney()));
                            // wrStatus comes back as a string and is parsed; for example "3"
                            // selects the rejected label and reveals the refusal reason row.
                            int wrStatus=Integer.valueOf(response.getRows().getRecordDetail().getWrStatus());
                            if (wrStatus==apply){
                                mApplyType.setText("申请提现");
                            }else if (wrStatus==auditingSuccess){
                                mApplyType.setText("审核成功");
                            }else if (wrStatus==auditingFail){
                                mApplyType.setText("审核失败");
                                failReasonLayout.setVisibility(View.VISIBLE);
                                failReason.setText(response.getRows().getRecordDetail().getRefuseReason());
                            }else {
                                mApplyType.setText("提现成功");
                            }
                            mApplyRemark.setText(response.getRows().getRecordDetail().getApplyRemark());
                        }
                    }else {
                        showToast(response.getMessage());
                    }
                }
                dimssDialog();
            }

            @Override
            public void onFail(String error) {
                // A network failure shows a generic try-again-later toast and dismisses the
                // dialog.
                showToast("网络请求失败，请稍后再试！！！");
                dimssDialog();
            }
        });
    }
    @Override
    public int getLayout() {
        return R.layout.activity_recommend_detail;
    }

}
