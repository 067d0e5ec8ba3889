/*
 * Shows the payment-success screen: a payment-method label chosen from the "type" extra, the paid
 * amount from the "money" extra with the figure in red, and three ways out. The title-bar Done
 * text finishes every activity held in AppInfo.activityList, writes "where" = "0" to the
 * doubangshop preferences and posts a PAY_SUCESS EventBus message. The order button opens
 * OrderActivity or ShareOrderActivity on tab "0", depending on the "share" extra, and back simply
 * closes.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.util.NumFormat;

import org.greenrobot.eventbus.EventBus;

public class PayOffActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTv_fangshi;
    private TextView mTv_jine;
    private Button mBtn_dingdan;
    /**
     * Holds the "share" extra; null or empty sends the order button to OrderActivity, anything
     * else to ShareOrderActivity.
     */
    String  Share  ="";
    @Override
    public void initView() {
        gson = new Gson();
        mTv_fangshi = (TextView) findViewById(R.id.tv_fangshi);
        mTv_jine = (TextView) findViewById(R.id.tv_jine);
        mBtn_dingdan = (Button) findViewById(R.id.btn_dingdan);
        Share =getIntent().getStringExtra("share");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pay_off;
    }

    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
        mLl_top_right_button.setOnClickListener(this);
        mBtn_dingdan.setOnClickListener(this);
        // Only the exact value "ali" picks the Alipay label; any other value, or no extra at all,
        // shows WeChat Pay.
        if (getIntent().getStringExtra("type") != null) {
            if (getIntent().getStringExtra("type").equals("ali")) {
                mTv_fangshi.setText("支付方式：支付宝支付");
            } else {
                mTv_fangshi.setText("支付方式：微信支付");
            }
        }else {
            mTv_fangshi.setText("支付方式：微信支付");

        }
    }

    @Override
    public void initData() {
        iv_back.setBackgroundDrawable(iv_back.getResources().getDrawable(R.mipmap.returnw));
        titlebar.setBackgroundColor(Color.parseColor("#f23030"));
        mTv_line.setVisibility(View.GONE);
        title.setText("支付成功");
        title.setTextColor(Color.parseColor("#ffffff"));
        mLl_top_right_button.setVisibility(View.VISIBLE);
        mTv_top_right_button.setText("完成");
        mTv_top_right_button.setTextColor(Color.parseColor("#ffffff"));
        mTv_jine.setText("支付金额：￥" + NumFormat.doubleForm(getIntent().getStringExtra("money")));
        SpannableStringBuilder style = new SpannableStringBuilder(mTv_jine.getText().toString()); //获取到TextView的文字
        // The prefix "支付金额：" fills indices 0 to 4, so starting at 5 colours the ￥ sign and the
        // amount; the end comes from the text just set, so any amount length fits.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#f22d2d")), 5, mTv_jine.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //对选中文字处理
        mTv_jine.setText(style);
        // This listener sits on the inner text view, apart from the container listener set in
        // initListener that only finishes this screen; a tap on the text itself runs this fuller
        // exit.
        mTv_top_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every tracked activity first, then this one further down.
                for (int i = 0; i< AppInfo.activityList.size(); i++){
                    AppInfo.activityList.get(i).finish();
                }
                SharedPreferences sharedPreferences = getSharedPreferences("doubangshop", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("where","0");
                // commit writes synchronously, so the value is stored before the screen closes and
                // the event goes out.
                editor.commit();
                finish();
                EventMsg eventMsg = new EventMsg();
                eventMsg.setSucess(true);
                eventMsg.setAction("PAY_SUCESS");
                eventMsg.setMsg("成功");
                EventBus.getDefault().post(eventMsg);
                }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_top_right_button:
                finish();
                break;
            case R.id.btn_dingdan:
                if(TextUtils.isEmpty(Share))
                { Intent intent = new Intent();
                intent.setClass(this,OrderActivity.class);
                // OrderActivity parses "0" as tab index 0, so the order list opens on its first
                // tab.
                intent.putExtra("location", "0");
                startActivity(intent);
                finish();}
                else {
                    Intent intent = new Intent();
                    intent.setClass(this, ShareOrderActivity.class);
                    intent.putExtra("location", "0");
                    startActivity(intent);
                    finish(); }

                break;
        }
    }
}
