/*
 * Abstract base screen that sets the shared activity_base layout with its own title bar, inflates
 * the subclass layout from getLayout into the content area, and then calls initView, initListener
 * and initData in that order. A MessageExceptionEvent posted on EventBus calls App.logout and is
 * passed to mHandle as a what=1 message. For "conflict", "account_removed" or "user_forbidden",
 * that message becomes a logoff dialog that cannot be cancelled, and its OK button opens
 * MainActivity. EventBus registration happens in onResume and removal in onDestroy, while
 * analytics sessions follow onResume and onPause. Helpers cover a progress dialog, toasts, debug
 * logging, click throttling and starting activities with an optional Bundle.
 */
package com.quaviza.ljbc.shop.activity.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.hyphenate.util.EMLog;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.MainActivity;
import com.quaviza.ljbc.shop.event.MessageExceptionEvent;
import com.quaviza.ljbc.shop.hxcore.DemoHelper;
import com.quaviza.ljbc.shop.view.CSOKCancelDialog;
import com.quaviza.ljbc.shop.view.ProcessDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
    public TextView mTv_line;
    public TextView mTv_top_right_button;
    public LinearLayout mLl_top_right_button;
    public ImageView iv_back;
    public Handler mHandle;
    public Gson gson;
    /**
     * Creates a Gson only when the field is null; onCreate already assigns one, so this matters
     * only before onCreate or after the field is cleared.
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
    /**
     * Resolved per instance from the runtime class, so each subclass logs under its own name;
     * getCanonicalName gives null for anonymous or local classes.
     */
    public String TAG = getClass().getCanonicalName();
    private LinearLayout contentView;
    private ProcessDialog mProgressDialog;

    /**
     * Set before the dialog is built and cleared only by its OK button, so further exception
     * messages are ignored while a logoff dialog is pending.
     */
    private boolean isExceptionDialogShow = false;
    public boolean isConflict = false;
    private AlertDialog.Builder exceptionBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the UI thread in onCreate, so it runs messages on the main looper; only what
        // == 1 is acted on, and obj must then be a String.
        mHandle = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    String msgStr = (String) msg.obj;
                    showExceptionDialogFromIntent(msgStr);
                }
                super.handleMessage(msg);
            }

        };
        gson=new Gson();
        // The built-in action bar is hidden because activity_base supplies the titlebar view found
        // below.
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
        // Order matters: the subclass layout must be inside contentView before initView looks up
        // its views, and initData runs last, after listeners exist.
        setView(getLayout());
        initView();
        initListener();
        initData();
    }

    /**
     * 显示异常对话框
     *
     * @param msgStr
     */
    private void showExceptionDialogFromIntent(String msgStr) {
        EMLog.e(TAG, "showExceptionDialogFromIntent");
        // msgStr is compared with equals, so it must be non-null; any string other than the three
        // known types is ignored.
        if (!isExceptionDialogShow && msgStr.equals("conflict")) {
            showExceptionDialog("conflict");
        } else if (!isExceptionDialogShow && msgStr.equals("account_removed")) {
            showExceptionDialog("account_removed");
        } else if (!isExceptionDialogShow && msgStr.equals("user_forbidden")) {
            showExceptionDialog("user_forbidden");
        }
    }

    /**
     * 显示异常退出对话框
     *
     * @param exceptionType
     */
    private void showExceptionDialog(String exceptionType) {
        isExceptionDialogShow = true;
        // Logout is called before the isFinishing check, so it runs even when no dialog can be
        // shown.
        DemoHelper.getInstance().logout(false, null);
        String st = getResources().getString(R.string.Logoff_notification);
        // No dialog is attached to a finishing activity; errors while building or showing it are
        // caught and only logged.
        if (!isFinishing()) {
            try {
                final CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(this).
                        setAlertTitle(st).
                        setMsg(getExceptionMessageId(exceptionType));
                okCancelDialog.setCancelable(false);
                okCancelDialog.setOkBtnText(getString(R.string.ok));
                okCancelDialog.setGone();
                // OK resets the guard flag and exceptionBuilder and starts MainActivity; this
                // activity is not finished here.
                okCancelDialog.setOKOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        okCancelDialog.dismiss();
                        exceptionBuilder = null;
                        isExceptionDialogShow = false;
                        Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
                okCancelDialog.show();
                // Set only once the dialog has been shown, and never reset in this class.
                isConflict = true;
            } catch (Exception e) {
                EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * Unknown types fall back to Network_error; for example "timeout" would get
     * R.string.Network_error.
     */
    private int getExceptionMessageId(String exceptionType) {
        if (exceptionType.equals("conflict")) {
            return R.string.connect_conflict;
        } else if (exceptionType.equals("account_removed")) {
            return R.string.em_user_remove;
        } else if (exceptionType.equals("user_forbidden")) {
            return R.string.user_forbidden;
        }
        return R.string.Network_error;
    }

    /**
     * Each call replaces mProgressDialog, so dimssDialog can dismiss only the most recently
     * created dialog.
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

    /**
     * GONE rather than INVISIBLE, so the content area below takes over the title bar's space.
     */
    public void setTitlebar(boolean istrue) {
        if (istrue) {
            titlebar.setVisibility(View.VISIBLE);
        } else {
            titlebar.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing if activity_base has no contentView; the inflated child fills it in both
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
     * Logs at error level only when App.isDebug is set, under the tag TAG, a dash, then msg1.
     */
    protected void TLog(String msg1, String msg) {
        if (App.isDebug) {
            Log.e(TAG + "-" + msg1, msg);
        }
    }

    private long lastClickTime;
    private int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME (1000 ms) has passed since the previous
     * call; every call updates lastClickTime, including one that returns false. Calls at T, T+400
     * and T+1400 return true, false, true, because 400 < 1000 and 1000 >= 1000.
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
     * Explicit intent to clazz; a null bundle just means no extras.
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
        // onResume runs on every return to the screen but unregistering happens only in onDestroy,
        // and EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEventMainThread(MessageExceptionEvent event) {

        // @Subscribe with no threadMode delivers on the posting thread, so App.logout runs there
        // and the dialog is moved to the main thread through mHandle.
        App.logout();
        Message msg = mHandle.obtainMessage();
        msg.obj = event.msg;
        msg.what = 1;
        mHandle.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
