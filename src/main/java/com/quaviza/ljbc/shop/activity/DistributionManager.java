/*
 * Shows a menu screen where each row opens another activity, all handled by one shared onClick.
 * The "level" extra controls which rows are shown: a value of "2" hides the invitation-code,
 * recommend and erjibili rows. The "code" extra is forwarded only to MyInvitationCode. No data is
 * loaded here, because every row's content comes from the layout.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;

public class DistributionManager extends BaseActivity implements View.OnClickListener{

    private LinearLayout mMyRecommend;
    private LinearLayout mMyAchievement;
    private LinearLayout mSet;
    private LinearLayout mMyApply;
    private LinearLayout mMyRecord;
    private LinearLayout myCode;
    private LinearLayout erjibili;
    /**
     * Holds the "level" extra, which is read once in initView.
     */
    String le;
    @Override
    public int getLayout() {
        return R.layout.activity_distribution_manager;
    }

    @Override
    public void initView() {
        mMyRecommend = findViewById(R.id.myRecommend);
        mMyAchievement = findViewById(R.id.myAchievement);
        mSet = findViewById(R.id.set);
        mMyApply = findViewById(R.id.myApply);
        mMyRecord = findViewById(R.id.myRecord);
        erjibili = findViewById(R.id.erjibili);
        // Replaces the back icon with the returnw image for this screen.
        iv_back.setBackgroundResource(R.mipmap.returnw);
        myCode = findViewById(R.id.myCode);
        title.setText("我的提成");
        le = getIntent().getStringExtra("level");
        // Calling le.equals requires the "level" extra to be present; without it this line throws
        // a NullPointerException. The hidden rows still receive click listeners in initListener,
        // but views set to GONE cannot be tapped.
        if(le.equals("2")){
            myCode.setVisibility(View.GONE);
            mMyRecommend.setVisibility(View.GONE);
            erjibili.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mMyRecommend.setOnClickListener(this);
        mMyAchievement.setOnClickListener(this);
        mSet.setOnClickListener(this);
        mMyApply.setOnClickListener(this);
        mMyRecord.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        myCode.setOnClickListener(this);
        erjibili.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Intent is created on every click. It stays empty for clicks whose ids are not
        // handled below, and for the back row.
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.erjibili:
                intent.setClass(this,SecondExtractActivity.class);
                startActivity(intent);
                break;
            case R.id.myRecommend:
                intent.setClass(this, MyRecommendActivity.class);
                startActivity(intent);
                break;
            case R.id.myAchievement:
                intent.setClass(this, MyAchievementActivity.class);
                startActivity(intent);
                break;
            case R.id.set:
                intent.setClass(this,WithdrawSetActivity.class);
                startActivity(intent);
                break;
            case R.id.myApply:
                intent.setClass(this,MyApplyActivity.class);
                startActivity(intent);
                break;
            case R.id.myRecord:
                intent.setClass(this,DistributionRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.myCode:
                intent.setClass(this,MyInvitationCode.class);
                // Passes on the "code" extra this activity was started with; it is null if the
                // caller did not supply one.
                intent.putExtra("code",getIntent().getStringExtra("code"));
                startActivity(intent);
                break;
        }
    }
}
