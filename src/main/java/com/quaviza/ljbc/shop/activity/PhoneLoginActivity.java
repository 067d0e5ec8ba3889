/*
 * Logs a user in with a mobile number and an SMS code. The code button checks the number with
 * UserUtils.isMobileNO and calls sendCode; on success it starts a countdown on that button, and if
 * the server says the user does not exist it opens RegisterActivity with the number filled in. The
 * login button checks number and code, then loginIn posts both and hands the returned account to
 * App.loginIn with the progress dialog and myHandler. onResume closes the screen once
 * App.isLogin() reports a logged-in user.
 */
package com.quaviza.ljbc.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.quaviza.ljbc.shop.util.CountDownButtonHelper;
import com.quaviza.ljbc.shop.util.UserUtils;
import com.quaviza.ljbc.shop.view.ProcessDialog;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    private Gson gson;
    private EditText mEt_name;
    private EditText mEt_code;
    private TextView mTv_num;
    private TextView mTv_xieyi;
    private Button mLoginBtnSimit;
    /**
     * Created in initListener and passed to App.loginIn; a message with what == 1 shows the
     * no-network toast on this screen.
     */
    private Handler myHandler;
    /**
     * One dialog field serves both sendCode and loginIn, and each request replaces it with a new
     * dialog. Every callback path dismisses it except a successful login, where it goes to
     * App.loginIn.
     */
    private ProcessDialog pd;

    @Override
    public void initView() {
        gson = new Gson();
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_code = (EditText) findViewById(R.id.et_code);
        mTv_num = (TextView) findViewById(R.id.tv_num);
        mLoginBtnSimit = (Button) findViewById(R.id.loginBtnSimit);
        mTv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initListener() {
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 1) {
                    //如果手机当时无网络的话就弹该toast
                    Toast.makeText(PhoneLoginActivity.this,
                            "无网络或信号不稳定",Toast.LENGTH_SHORT).show();

                }
                super.handleMessage(msg);
            }
        };
        ll_back.setOnClickListener(this);
        mTv_num.setOnClickListener(this);
        mLoginBtnSimit.setOnClickListener(this);
        mTv_xieyi.setOnClickListener(this);
        mEt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence ss, int start, int before, int count) {
                // Only the colours change: exactly 11 characters shows the code button as active,
                // any other length as grey. It stays clickable, and onClick still checks the
                // number.
                if(ss.length()==11){
                    mTv_num.setBackgroundColor(Color.parseColor("#f23030"));
                    mTv_num.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    mTv_num.setBackgroundColor(Color.parseColor("#eeeeee"));
                    mTv_num.setTextColor(Color.parseColor("#cccccc"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        mTv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        titlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        mTv_line.setVisibility(View.GONE);
        title.setText("手机快捷登录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start, so a user who is already logged in never stays on
        // this screen; after a redirect to RegisterActivity, it closes on return if that flow left
        // the user logged in.
        if(App.isLogin()){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.loginBtnSimit:
                //手机验证
                if(UserUtils.isMobileNO(mEt_name.getText().toString())){
                    //code验证
                    if(mEt_code.getText()!=null){
                        // isCode returns null for an acceptable code and otherwise the message to
                        // show, so null means go on to log in.
                        String str = UserUtils.isCode(mEt_code.getText().toString());
                        if(str !=null){
                            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
                        }else {
                            loginIn(mEt_name.getText().toString(),mEt_code.getText().toString());
                        }
                    }else {
                        Toast.makeText(this, "请输入短信中收到的4位验证码！", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // An invalid number is split into empty and malformed only to pick the toast
                    // text.
                    if(mEt_name.getText()==null ||  "".equals(mEt_name.getText().toString())){
                        Toast.makeText(this, "手机号为空，请重新输入", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(this, "手机号错误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_num:
                //手机验证
                if(UserUtils.isMobileNO(mEt_name.getText().toString())){
                    sendCode(mEt_name.getText().toString(),v);
                }else {
                    if(mEt_name.getText() ==null || "".equals(mEt_name.getText().toString())){
                        Toast.makeText(this, "手机号为空，请重新输入", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(this, "手机号错误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.tv_xieyi:
                // Opens the agreement page, built from the server base URL, in the in-app web
                // view.
                Intent intent =new Intent(this,ShowWebActivity.class);
                intent.putExtra("url", AppInfo.URL+"area/member/agreement.html");
                startActivity(intent);
                break;
        }
    }

    //登录
    private void loginIn(final String str, String code) {
        HttpUtils httpUtils=new HttpUtils();
        Params params=new Params();
        params.put("mobile",str);
        params.put("smsCode",code);
        pd=new ProcessDialog();
        pd.showRoundProcessDialog(this);
        httpUtils.post(AppInfo.URL + "quickDologinForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                // the response carries the account password, so its body is not logged
                TLog("登录c","response received");
                LoginResponse loginResponse = gson.fromJson(response, LoginResponse.class);
                if (loginResponse.isSuccess()){
                    // pd is not dismissed on this path; it is handed to App.loginIn together with
                    // myHandler.
                    App. loginIn(loginResponse.getRows(),pd, PhoneLoginActivity.this, myHandler);
                    // The mobile number and the password returned in the response are saved under
                    // "ljbc_login" with a synchronous commit.
                    SharedPreferences sharedPreferences = getSharedPreferences("ljbc_login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("name",str);
                    editor.putString("password",loginResponse.getRows().getPassword());
                    editor.commit();
                }else {
                    pd.dismiss();
                    // Appending "" turns a null message into the text "null" rather than passing
                    // null to showToast.
                    showToast(loginResponse.getMessage()+"");
                }
            }

            @Override
            public void onFail(String error) {
                TLog("登录f",error);
                pd.dismiss();
                showToast("登录失败");
            }
        });
    }

    //发送验证码
    private void sendCode(final String str, final View view) {
        HttpUtils httpUtils=new HttpUtils();
        Params params=new Params();
        params.put("type","quickLogin");
        params.put("mobile",str);
        pd=new ProcessDialog();
        pd.showRoundProcessDialog(this);
        httpUtils.get(AppInfo.URL + "sendVerifySMSForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                TLog("发送验证码c",response);
                LoginResponse loginResponse = gson.fromJson(response, LoginResponse.class);
                if (loginResponse.isSuccess()){
                    pd.dismiss();
                    // The countdown runs on the view that was tapped, the tv_num button passed in
                    // from onClick; the finish listener below adds nothing.
                    CountDownButtonHelper  helper = new CountDownButtonHelper((TextView) view,
                            "获取验证码", 180, 1);
                    helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                        @Override
                        public void finish() {
                        }
                    });
                    helper.start();
                }else if("用户不存在,请注册".equals(loginResponse.getMessage())){
                    pd.dismiss();
                    Intent intent =new Intent(PhoneLoginActivity.this,RegisterActivity.class);
                    intent.putExtra("phone",str);
                    startActivity(intent);
                }else {
                    pd.dismiss();
                    showToast(loginResponse.getMessage()+"");
                }
            }

            @Override
            public void onFail(String error) {
                TLog("发送验证码f",error);
                pd.dismiss();
                showToast("发送验证码失败");
            }
        });
    }
}
