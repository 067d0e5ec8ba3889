/*
 * Hosts the app's five-tab bottom navigation (home, categories, local hall, cart, profile) and
 * swaps fragments through BottomTabBar using the support FragmentManager. Each fragment is created
 * on first selection and then reused. The cart and profile tabs require App.isLogin; otherwise
 * they open LoginActivity and restore the previous tab. onResume can jump to a tab stored under
 * "where" in the "doubangshop" preferences, and onNewIntent always jumps to tab 2. While the
 * activity is in the foreground, a MessageExceptionEvent logs the user out and, via mHandle, shows
 * one non-cancelable dialog for conflict, removed or forbidden accounts.
 */
package com.quaviza.ljbc.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.hyphenate.util.EMLog;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity1;
import com.quaviza.ljbc.shop.event.MessageExceptionEvent;
import com.quaviza.ljbc.shop.fragment.CartFragment;
import com.quaviza.ljbc.shop.fragment.ClassifyFragment;
import com.quaviza.ljbc.shop.fragment.HallFragment;
import com.quaviza.ljbc.shop.fragment.HomeFragment;
import com.quaviza.ljbc.shop.fragment.MyFragment;
import com.quaviza.ljbc.shop.hxcore.DemoHelper;
import com.quaviza.ljbc.shop.model.BarEntity;
import com.quaviza.ljbc.shop.model.EventMsg;
import com.quaviza.ljbc.shop.view.BottomTabBar;
import com.quaviza.ljbc.shop.view.CSOKCancelDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity1 implements BottomTabBar.OnSelectListener {


    public BottomTabBar tables;

    private SharedPreferences sp;
    private CartFragment cartFragment;
    private ClassifyFragment classifyFragment;

    private HomeFragment homeFragment;

    private MyFragment myFragment;
    private FragmentManager manager;
    public List<BarEntity> bars;

    /**
     * Index of the tab currently shown. It changes only when a switch succeeds, so
     * tables.select(type, bars) puts the highlight back on it after a login redirect.
     */
    private int type = 0;
    private CSOKCancelDialog exceptionDialog;
    /**
     * Guards against a second exception dialog while one is open. It is cleared by the dialog's OK
     * button and in onDestroy.
     */
    private boolean isExceptionDialogShow = false;
    public boolean isConflict = false;
    public BottomTabBar getTables() {
        return tables;
    }

    private HallFragment hallFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    public Handler mHandle;

    @Override
    public void initView() {
        // Created in initView on the UI thread, so its messages run there. It carries the event's
        // error code from the subscriber to the dialog code.
        mHandle = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    String errorcode = (String) msg.obj;
                    showExceptionDialogFromIntent(errorcode);
                }
                super.handleMessage(msg);
            }
        };
        manager = getSupportFragmentManager();
        tables = (BottomTabBar) findViewById(R.id.tables);

        bars = new ArrayList<>();
        bars.add(new BarEntity("首页", R.mipmap.home_p, R.mipmap.home_u));
        bars.add(new BarEntity("分类", R.mipmap.fenleilect, R.mipmap.fenlei));
        bars.add(new BarEntity("地方馆", R.mipmap.hall_p, R.mipmap.hall_u));
        bars.add(new BarEntity("购物车", R.mipmap.cart_p, R.mipmap.cart_u));
        bars.add(new BarEntity("我的", R.mipmap.my_n, R.mipmap.my_u));
        // The manager and listener are set before setBars.
        tables.
                setManager(manager).

                setOnSelectListener(this).

                setBars(bars);

        setTitlebar(false);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Switches the content and then the bar's highlight, so both show tab 2 whatever tab was
        // open before.
        onSelect(2);
        tables.select(2, bars);
    }

    @Override
    public void initListener() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSelect(int position) {
        switch (position) {
            case 0:
                type = 0;
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                tables.switchContent(homeFragment);
                break;
            case 1:
                type = 1;
                if (classifyFragment == null) {
                    classifyFragment = new ClassifyFragment();

                }
                tables.switchContent(classifyFragment);

                break;
            case 2:
                type = 2;
                if (hallFragment == null) {
                    hallFragment = new HallFragment();
                }
                tables.switchContent(hallFragment);
                break;
            case 3:
                // When the user is not logged in, type is left unchanged and the bar is
                // re-selected on it. Choosing the cart from the home tab therefore opens login and
                // leaves tab 0 highlighted.
                if (!App.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    tables.select(type, bars);
                } else {
                    type = 3;
                    if (cartFragment == null) {
                        cartFragment = new CartFragment();
                        // The "main" argument is set only on the first creation. On later
                        // selections the existing fragment reloads its list through
                        // shoppingCartList instead.
                        Bundle b = new Bundle();
                        b.putString("str", "main");
                        cartFragment.setArguments(b);
                    } else {
                        cartFragment.shoppingCartList();
                    }
                    tables.switchContent(cartFragment);

                }
                break;
            case 4:
                if (!App.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    tables.select(type, bars);
                } else {
                    type = 4;
                    if (myFragment == null) {
                        myFragment = new MyFragment();
                    }
                    tables.switchContent(myFragment);
                }
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // isShow is true only between onResume and onPause, so exception events that arrive while
        // the activity is in the background are ignored.
        isShow = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        // initListener has already registered in the usual case; the check avoids registering
        // twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        sp = getSharedPreferences("doubangshop", Activity.MODE_PRIVATE);
        // "-1" means no pending tab. A stored index such as "3" selects that tab and then resets
        // the value to "-1", so the jump happens once; a value that is not a number makes
        // Integer.valueOf throw.
        String str = sp.getString("where", "-1");
        if (!str.equals("-1")) {
            onSelect(Integer.valueOf(str));
            // Uses type rather than the stored index, so if onSelect was refused for lack of
            // login, the bar stays on the tab actually shown.
            tables.select(type, bars);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("where", "-1");
            edit.commit();
        }
    }

    boolean isShow = false;
    @Subscribe
    public void onEventMainThread(MessageExceptionEvent event){
        // Logs the user out only if someone is logged in and the activity is visible. Repeated
        // events after logout do nothing because App.isLogin turns false.
        if(App.isLogin() && isShow) {
            App.logout();
            // With no thread mode on @Subscribe, EventBus delivers on the posting thread, so the
            // dialog work is handed to mHandle to run on the UI thread.
            Message message = mHandle.obtainMessage();
            message.obj = event.msg;
            message.what = 1;
            mHandle.sendMessage(message);
        }
    }

    private void showExceptionDialogFromIntent(String account) {
            EMLog.e(TAG, "showExceptionDialogFromIntent");
            // Only these three codes open a dialog, and only when none is showing; any other code
            // is logged and ignored.
            if (!isExceptionDialogShow && account.equals("conflict")) {
                showExceptionDialog("conflict");
            } else if (!isExceptionDialogShow && account.equals("account_removed")) {
                showExceptionDialog("account_removed");
            } else if (!isExceptionDialogShow && account.equals("user_forbidden")) {
                showExceptionDialog("user_forbidden");
            }
    }

    private void showExceptionDialog(String exceptionType) {
        isExceptionDialogShow = true;
        // Runs even if the activity is finishing and the dialog is skipped, so the chat logout is
        // not lost.
        DemoHelper.getInstance().logout(false, null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!MainActivity.this.isFinishing()) {
            try {
                // Any exception from building or showing the dialog is logged and swallowed;
                // exceptionDialog then stays unset.
                final CSOKCancelDialog okCancelDialog = CSOKCancelDialog.createBuilder(MainActivity.this).setAlertTitle(st).setMsg(getExceptionMessageId(exceptionType));
                okCancelDialog.setCancelable(false);
                okCancelDialog.setGone();
                okCancelDialog.setOkBtnText(getString(R.string.ok));
                okCancelDialog.setOKOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the dialog state and returns to the home tab, because the
                        // login-only tabs cannot be shown after logout.
                        okCancelDialog.dismiss();
                        exceptionDialog = null;
                        isExceptionDialogShow = false;
                        onSelect(0);
                        tables.select(0,bars);
                    }
                });
                okCancelDialog.show();
                exceptionDialog = okCancelDialog;

                isConflict = true;;

            } catch (Exception e) {
                EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
            }

        }
    }

    /**
     * get the exception message
     */
    private int getExceptionMessageId(String exceptionType) {
        // Maps the three codes to their own strings; any other value falls back to
        // R.string.Network_error.
        if(exceptionType.equals("conflict")) {
            return R.string.connect_conflict;
        } else if (exceptionType.equals("account_removed")) {
            return R.string.em_user_remove;
        } else if (exceptionType.equals("user_forbidden")) {
            return R.string.user_forbidden;
        }
        return R.string.Network_error;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps a dialog from outliving its window; the flag is reset to match.
        if (exceptionDialog != null) {
            exceptionDialog.dismiss();
            exceptionDialog = null;
            isExceptionDialogShow = false;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventMsg msg) {
        // The action is matched as the exact literal "PAY_SUCESS", including its spelling, so
        // senders must post that same string.
        if (msg.getAction().equals("PAY_SUCESS")) {

        }
    }
}
