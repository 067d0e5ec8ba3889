/*
 * Abstract base screen with the same layout setup as BaseActivity: onCreate hides the action bar,
 * sets activity_base, looks up the shared title-bar views, inflates getLayout into contentView and
 * then calls initView, initListener and initData in that order. Unlike BaseActivity, it has no
 * EventBus subscription, exception handler or logoff dialog, and onResume and onPause only report
 * to the analytics agent.
 */
package com.quaviza.ljbc.shop.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.view.ProcessDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity1 extends AppCompatActivity {
    public TextView mTv_line;
    public TextView mTv_top_right_button;
    public LinearLayout mLl_top_right_button;
    public ImageView iv_back;
    public Gson gson;
    /**
     * Creates a Gson only when the field is null; onCreate already assigns one.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public RelativeLayout titlebar;
    public LinearLayout ll_back;
    public TextView title;
    public String TAG = getClass().getCanonicalName();
    private LinearLayout contentView;
    private ProcessDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson=new Gson();
        getSupportActionBar().hide();
        setContentView(R.layout.activity_base);
        contentView = (LinearLayout) findViewById(R.id.contentView);
        mLl_top_right_button = (LinearLayout) findViewById(R.id.ll_top_right_button);
        mTv_top_right_button = (TextView) findViewById(R.id.tv_top_right_button);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        title = (TextView) findViewById(R.id.title);
        mTv_line = (TextView) findViewById(R.id.tv_line);
        // The subclass layout must be inflated before initView looks up its views, which is why
        // this step comes first.
        setView(getLayout());
        initView();
        initListener();
        initData();
    }

    /**
     * Each call replaces mProgressDialog, so dimssDialog reaches only the latest one.
     */
    public void showDialog() {
        mProgressDialog = new ProcessDialog();
        mProgressDialog.showRoundProcessDialog(this);
    }

    public void dimssDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void setTitlebar(boolean istrue) {
        if (istrue) {
            titlebar.setVisibility(View.VISIBLE);
        }else {
            titlebar.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing if activity_base lacks contentView; otherwise the child fills it in both
     * directions.
     */
    private void setView(@LayoutRes int layoutId) {
        if (contentView != null) {
            View v = View.inflate(this, layoutId, null);
            contentView.addView(v, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Error-level log only when App.isDebug is set, tagged TAG plus "-" plus msg1.
     */
    protected void TLog(String msg1, String msg) {
        if (App.isDebug) {
            Log.e(TAG + "-" + msg1, msg);
        }
    }

    private long lastClickTime;
    private int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * True when at least 1000 ms have passed since the previous call; lastClickTime is updated on
     * every call, so calls at T, T+400 and T+1400 give true, false, true.
     */
    public boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Explicit intent to clazz, with extras only when bundle is non-null.
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
