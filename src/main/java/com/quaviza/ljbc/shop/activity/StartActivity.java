/*
 * Splash screen that shows full screen, and, if App reports a login, logs in again in the
 * background with the name and password kept in the "ljbc_login" preferences. On API 23 only, it
 * waits until the app may write system settings, records that grant through
 * SharedPreferencesProvider, and then continues. In every path that continues, mHandler opens
 * MainActivity 2 seconds later and finishes this screen.
 */
package com.quaviza.ljbc.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.dataprovider.SharedPreferencesProvider;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.response.LoginResponse;

/**
 * function：启动页面
 */
public class StartActivity extends Activity {
    /**
     * Message code that mHandler turns into opening MainActivity and finishing the splash.
     */
    public final int MSG_FINISH_LAUNCHERACTIVITY = 500;
    private static final int REQUEST_CODE_WRITE_SETTINGS = 1;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FINISH_LAUNCHERACTIVITY) {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                StartActivity.this.startActivity(intent);
                StartActivity.this.finish();
            }
        }
    };

    private void loginIn(String name, String password) {
        // Does nothing if either stored value is null or empty, which also covers the "" defaults
        // from the preferences.
        if (name != null && !name.equals("") && password != null && !password.equals("")) {
            Log.e("phone", name);
            HttpUtils utils = new HttpUtils();
            Params params = new Params();
            params.put("userName", name);
            params.put("password", password);
            utils.post(AppInfo.URL + "dologin.html", params, new BaseCallBack() {
                @Override
                public void onResponse(String result) {

                    Log.e("result", result);

                    LoginResponse response = new Gson().fromJson(result, LoginResponse.class);
                    // Only a successful response refreshes App's user info; on failure the result
                    // is just logged and startup goes on unchanged.
                    if (response.isSuccess()) {

                        App.updateInfo(response.getRows());


                    }
                }

                @Override
                public void onFail(String error) {

                    Log.e("wp", "ppp");
                }


            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView so the splash layout is drawn without the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (App.isLogin()){
            SharedPreferences preferences = getSharedPreferences("ljbc_login", Activity.MODE_PRIVATE);
            String name = preferences.getString("name", "");
            String password = preferences.getString("password", "");
            loginIn(name, password);
        }
        try {
            // Blocks onCreate for 2000 ms before the layout is set, so with the 2 s delayed
            // message the normal path reaches MainActivity after at least 4 s.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_start);
        // Equality with M means only API 23 asks for the grant; all other versions go straight to
        // the delayed start.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {


            // The stored flag lets later launches skip the system settings screen once the grant
            // has been seen.
            if (new SharedPreferencesProvider(this).isAuthorization()) {
                mHandler.sendEmptyMessageDelayed(MSG_FINISH_LAUNCHERACTIVITY, 2 * 1000);
            } else {
                requestWriteSettings();
            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_FINISH_LAUNCHERACTIVITY, 2 * 1000);
        }
    }


    private void requestWriteSettings() {

        // Opens the system screen for this package's write-settings permission; the result arrives
        // in onActivityResult with REQUEST_CODE_WRITE_SETTINGS.
        startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), REQUEST_CODE_WRITE_SETTINGS);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_SETTINGS:
                // On a grant, the flag is stored, App.initHX runs and the start is scheduled;
                // without one, the settings screen reopens, so the splash does not move on until
                // permission is given.
                if (Settings.System.canWrite(getApplicationContext())) {
                    Log.i("resu", "onActivityResult write settings granted");
                    new SharedPreferencesProvider(this).setAuthorization();
                    App.initHX();
                    mHandler.sendEmptyMessageDelayed(MSG_FINISH_LAUNCHERACTIVITY, 2 * 1000);
                } else {
                    requestWriteSettings();
                }
                break;
            default:
                break;
        }

    }
}
