/*
 * Shows the login screen and signs a user in either with phone and password or through WeChat or
 * QQ authorization via UMShareAPI. Password login posts to dologin.html. Third-party login first
 * takes authListener through an authorize step and a platform-info step, then posts the returned
 * uid to validateThirdNum.html. Both paths hand the parsed LoginResponse rows, the progress dialog
 * and myHandler to App.loginIn, and save a phone and password in the "ljbc_login" preferences. An
 * unregistered third-party account is sent to RegisterOtherActivity, and onResume closes the
 * screen once App reports a logged-in user.
 */
package com.quaviza.ljbc.shop.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.activity.base.BaseActivity;
import com.quaviza.ljbc.shop.http.BaseCallBack;
import com.quaviza.ljbc.shop.http.HttpUtils;
import com.quaviza.ljbc.shop.http.Params;
import com.quaviza.ljbc.shop.response.LoginResponse;
import com.quaviza.ljbc.shop.util.StringUtils;
import com.quaviza.ljbc.shop.view.ProcessDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEt_name;
    private EditText mEt_pw;
    private Button mLoginBtnSimit;
    private TextView mTv_phoneLogin;
    private TextView mTv_pgpw;
    private Gson gson;
    private ProcessDialog pd;
    private ImageView mIv_wxlogin;
    private ImageView mIv_qqlogin;
    private TextView mTv_xieyi;
    /**
     * Holds the map from the last platform-info result. Its "uid" entry is both the thirdNum sent
     * to the server and the extra passed to RegisterOtherActivity, and each authorization replaces
     * the whole map.
     */
    private Map<String, String> otherMap = new HashMap<>();
    private Handler myHandler;
    /**
     * True between asking for platform info and receiving it, so the next onComplete is read as
     * the user-info result rather than the authorization result.
     */
    private boolean isAuth = false;
    /**
     * Set after a WeChat deleteOauth, so that the onComplete the deletion triggers is consumed
     * instead of starting another platform-info request.
     */
    private boolean isDel = false;
    @Override
    public void initView() {

        gson = new Gson();
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_pw = (EditText) findViewById(R.id.et_pw);
        mLoginBtnSimit = (Button) findViewById(R.id.loginBtnSimit);
        mTv_phoneLogin = (TextView) findViewById(R.id.tv_phoneLogin);
        mTv_pgpw = (TextView) findViewById(R.id.tv_pgpw);
        mIv_wxlogin = (ImageView) findViewById(R.id.iv_wxlogin);
        mIv_qqlogin = (ImageView) findViewById(R.id.iv_qqlogin);
        mTv_xieyi = (TextView) findViewById(R.id.tv_xieyi);

        // Runtime permission prompts exist only from API 23 (M); on older versions the manifest
        // permissions are granted at install. The request code 123 tags this batch in any
        // permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, permissions, 123);

        }
    }

    @Override
    public void initListener() {
        // Passed to App.loginIn by both login paths. Only what == 1 has an effect, showing a
        // no-network toast; other messages fall through to the default handling.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Toast.makeText(LoginActivity.this, "无网络或信号不稳定", Toast.LENGTH_SHORT).show();
                }
                super.handleMessage(msg);
            }
        };

        mLoginBtnSimit.setOnClickListener(this);
        mTv_phoneLogin.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        mLl_top_right_button.setOnClickListener(this);
        mTv_pgpw.setOnClickListener(this);
        mIv_wxlogin.setOnClickListener(this);
        mIv_qqlogin.setOnClickListener(this);
        mTv_xieyi.setOnClickListener(this);
    }

    @Override
    public void initData() {
        iv_back.setBackgroundDrawable(iv_back.getResources().getDrawable(R.mipmap.returnw));
        mTv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        titlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        mTv_line.setVisibility(View.GONE);
        title.setText("登录");
        mLl_top_right_button.setVisibility(View.VISIBLE);
        mTv_top_right_button.setText("注册");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets any screen opened from here (phone login, register, third-party register) finish a
        // login and come back to a closed login screen, because this check runs each time the
        // activity returns to the foreground.
        if (App.isLogin()) {
            finish();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    private void loginIn(final String phone, final String pw) {

        HttpUtils httpUtils = new HttpUtils();
        Params mParams = new Params();
        mParams.put("userName", phone);
        mParams.put("password", pw);
        // Kept in a field so the callback can reach it, and each call replaces it. On success it
        // is not dismissed here but handed to App.loginIn together with the handler.
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        httpUtils.post(AppInfo.URL + "dologin.html", mParams, new BaseCallBack() {
            @Override
            public void onResponse(String o) {
                TLog("登录c", o);
                LoginResponse rsp = gson.fromJson(o, LoginResponse.class);
                if (rsp.isSuccess()) {
                    App.loginIn(rsp.getRows(), pd, LoginActivity.this, myHandler);

                    // commit writes synchronously before returning. The stored name and password
                    // are exactly what the user typed, not values returned by the server.
                    SharedPreferences sp = getSharedPreferences("ljbc_login", Activity.MODE_PRIVATE);//存储用户登录信息
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("name", phone);
                    editor.putString("password", pw);
                    editor.commit();
                } else {
                    pd.dismiss();
                    // The "" prefix turns a null server message into the text "null" instead of
                    // passing null on.
                    showToast("" + rsp.getMessage());
                }
            }


            @Override
            public void onFail(String exception) {
                TLog("登录f", exception);
                pd.dismiss();
                showToast("登录失败");
            }
        });
    }

    private void otherloginIn(final String thirdNum,final SHARE_MEDIA platform) {

        HttpUtils httpUtils = new HttpUtils();
        Params mParams = new Params();
        // thirdNum is the platform uid. type is "qq" or "wx", and any other platform sends no type
        // parameter at all.
        mParams.put("thirdNum", thirdNum);
        //登录 qq wx   验证第三方登录 qq wechat
        switch (platform){
            case QQ:
                mParams.put("type","qq");
                break;
            case WEIXIN:
                mParams.put("type","wx");
                break;

        }
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        httpUtils.post(AppInfo.URL + "validateThirdNum.html", mParams, new BaseCallBack() {
            @Override
            public void onResponse(String o) {
                TLog("登录c", o);
                LoginResponse rsp = gson.fromJson(o, LoginResponse.class);

                // The WeChat authorization is deleted whatever the server answered. isDel makes
                // authListener swallow the onComplete that this deletion produces; QQ keeps its
                // authorization.
                switch (platform){
                    case QQ:
                        break;
                    case WEIXIN:
                        UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        isDel = true;
                        break;

                }

                if (rsp.isSuccess()) {

                    // The dialog is dismissed before App.loginIn receives it, unlike in loginIn.
                    pd.dismiss();
                    App.loginIn(rsp.getRows(), pd, LoginActivity.this, myHandler);

                    SharedPreferences sp = getSharedPreferences("ljbc_login", Activity.MODE_PRIVATE);//存储用户登录信息
                    SharedPreferences.Editor editor = sp.edit();
                    // Unlike password login, the saved phone and password come from the server's
                    // response rows, because the user typed neither.
                    editor.putString("name", rsp.getRows().getPhone());
                    editor.putString("password", rsp.getRows().getPassword());
                    editor.commit();
                } else {
                    // Registration is offered only when the message matches this exact server
                    // text. Any other failure just shows the message as a toast.
                    if(rsp.getMessage().equals("该第三方账号未注册，请进行注册")){
                        pd.dismiss();
                        switch (platform){
                            case QQ:
                                Intent intent = new Intent(LoginActivity.this,RegisterOtherActivity.class);
                                // otherMap still holds the platform-info map that started this
                                // request, so its "uid" is the same value sent as thirdNum.
                                intent.putExtra("uid",otherMap.get("uid"));
                                intent.putExtra("pingtai","qq");
                                startActivity(intent);
                                break;
                            case WEIXIN:
                                Intent intent1 = new Intent(LoginActivity.this,RegisterOtherActivity.class);
                                intent1.putExtra("uid",otherMap.get("uid"));
                                intent1.putExtra("pingtai","wx");
                                startActivity(intent1);
                                break;

                        }

                    }else {
                        pd.dismiss();
                        showToast("" + rsp.getMessage());
                    }
                }
            }


            @Override
            public void onFail(String exception) {
                TLog("登录f", exception);
                pd.dismiss();
                showToast("登录失败");

                // Mirrors the response path, so a WeChat authorization is cleared even when the
                // request fails.
                switch (platform){
                    case QQ:
                        break;
                    case WEIXIN:
                        UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        isDel = true;
                        break;

                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xieyi:
                Intent intent = new Intent(this, ShowWebActivity.class);
                intent.putExtra("url", AppInfo.URL + "area/member/agreement.html");
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_top_right_button:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.loginBtnSimit:
                // Only emptiness is checked here; the phone number format and the password are
                // left to the server to validate.
                String name = mEt_name.getText().toString();
                String pw = mEt_pw.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(pw)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    loginIn(name, pw);
                }

                break;
            case R.id.tv_phoneLogin:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                break;
            case R.id.tv_pgpw:
                startActivity(new Intent(this, ForgetPWActivity.class));
                break;
            case R.id.iv_wxlogin:
                // Starts the authListener sequence for WeChat. The QQ case below is the same apart
                // from the platform.
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_qqlogin:
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                break;

        }
    }

    /**
     * Drives third-party login as a small state machine. For WeChat: the 1st onComplete
     * (authorize, isAuth false, isDel false) requests platform info and sets isAuth. The 2nd
     * onComplete (info, isAuth true) saves the map, calls otherloginIn and clears isAuth. After
     * the server replies, deleteOauth raises isDel, so the 3rd onComplete only clears isDel. QQ
     * stops after the second call.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            // The second callback carries the platform user info, including the "uid" that
            // identifies the account on the server.
            if(isAuth){
                otherMap = map;
                otherloginIn(otherMap.get("uid"), share_media);
                isAuth = false;
            }else{
                // Without this check, the callback from deleteOauth would start a fresh
                // platform-info request and a second login.
                if(!isDel) {
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, share_media, authListener);
                    isAuth = true;
                }else{
                    isDel = false;
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // The platform's exception message is shown after the prefix; isAuth and isDel are
            // left as they were.
            Toast.makeText(LoginActivity.this, "错误" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Every activity result is handed to UMShareAPI so it can process results from the
        // authorization screens it launched and then call authListener.
        UMShareAPI.get(this).onActivityResult(i, i1, intent);
    }


}
