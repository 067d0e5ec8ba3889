/*
 * Registers a new account using a phone number, an SMS code, a password typed twice and an
 * optional invite code. The send-code button checks the phone number, requests an SMS code, then
 * runs a countdown on itself. The register button runs a chain of checks and stops at the first
 * failure with a toast. Only when all checks pass does it post the registration. On success the
 * returned rows go to App.loginIn along with the progress dialog and myHandler, and the typed name
 * and password are stored in the "ljbc_login" preferences. Intent extras can prefill the phone
 * number. A non-empty uid switches the SMS type to thirdLogin and adds thirdNum and type to the
 * registration.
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView and used by both request callbacks to parse LoginResponse.
     */
    private Gson gson;

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    private EditText mEt_name;
    private EditText mEt_code;
    private TextView mTv_num;
    private EditText mEt_pw1;
    private EditText mEt_pw2;
    private TextView mTv_xieyi;
    private Button mBtn_register;
    /**
     * Each request replaces this with a new dialog. The callbacks dismiss whichever dialog was
     * created last.
     */
    private ProcessDialog pd;
    private EditText invitation_code;
    /**
     * mUid and pingtai come from intent extras. A non-empty mUid changes both the SMS request type
     * and the registration parameters.
     */
    private String mUid;
    private String pingtai;
    private String phone;

    @Override
    public void initView() {
        gson = new Gson();
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_code = (EditText) findViewById(R.id.et_code);
        mTv_num = (TextView) findViewById(R.id.tv_num);
        mEt_pw1 = (EditText) findViewById(R.id.et_pw1);
        mEt_pw2 = (EditText) findViewById(R.id.et_pw2);
        mTv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        invitation_code = (EditText) findViewById(R.id.invitation_code);
        mBtn_register = (Button) findViewById(R.id.btn_register);
    }

    @Override
    public void initListener() {

        // myHandler is null until this runs, and register hands it to App.loginIn. Message 1 shows
        // the no-network toast.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Toast.makeText(RegisterActivity.this, "无网络或信号不稳定", Toast.LENGTH_SHORT).show();
                }
                super.handleMessage(msg);
            }
        };

        ll_back.setOnClickListener(this);
        mTv_num.setOnClickListener(this);
        mTv_xieyi.setOnClickListener(this);
        mBtn_register.setOnClickListener(this);
        mEt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // At exactly 11 characters the code button only changes colour. Clicks are handled
                // at any length, and onClick does the real phone check.
                if (charSequence.length() == 11) {
                    mTv_num.setBackgroundColor(Color.parseColor("#f23030"));
                    mTv_num.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    mTv_num.setBackgroundColor(Color.parseColor("#eeeeee"));
                    mTv_num.setTextColor(Color.parseColor("#cccccc"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void initData() {
        titlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        mTv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        title.setText("注册");
        // Extras may be missing. Only a non-null phone is copied into the field.
        phone = getIntent().getStringExtra("phone");
        mUid = getIntent().getStringExtra("uid");
        pingtai = getIntent().getStringExtra("pingtai");
        if (phone != null) {
            mEt_name.setText(phone);
        }
    }

    private Handler myHandler;

    /**
     * The same password fills both password and passwordCfm, because onClick has already checked
     * that the two fields match. The invite code is sent as typed, even when empty.
     */
    private void register(String phon, String password, String code) {
        HttpUtils utils = new HttpUtils();
        final Params params = new Params();
        params.put("password", password);
        params.put("passwordCfm", password);
        params.put("smsCode", code);
        params.put("mobile", phon);
        params.put("inviteCode", invitation_code.getText().toString());
        params.put("source", "3");
        // The third-party fields are added only when a uid was passed in, matching the thirdLogin
        // type used by sendCode.
        if (mUid != null && !"".equals(mUid)) {
            params.put("thirdNum", mUid);
            params.put("type", pingtai);
        }

        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        utils.post(AppInfo.URL + "doregisterForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                TLog("注册c", response);
                LoginResponse loginResponse;
                loginResponse = gson.fromJson(response, LoginResponse.class);
                if (loginResponse.isSuccess()) {
                    // On success the progress dialog is not dismissed here. It is passed to
                    // App.loginIn together with myHandler.
                    App.loginIn(loginResponse.getRows(), pd, RegisterActivity.this, myHandler);

                    //偏好设置存储用户名,方便登陆拿去
                    SharedPreferences.Editor user = RegisterActivity.this.getSharedPreferences("ljbc_login", Context.MODE_PRIVATE).edit();
                    // commit writes synchronously. Both the phone number field and the first
                    // password field are saved.
                    user.putString("name", mEt_name.getText().toString());
                    user.putString("password", mEt_pw1.getText().toString());
                    user.commit();
                } else {
                    pd.dismiss();
                    showToast("" + loginResponse.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                TLog("登录f", error);
                pd.dismiss();
                showToast("注册失败");
            }
        });
    }

    /**
     * Requests an SMS code for the given number. The type is "reg" normally, or "thirdLogin" when
     * a uid was supplied.
     */
    private void sendCode(final String name, final View view) {
        HttpUtils utils = new HttpUtils();
        final Params params = new Params();
        params.put("mobile", name);
        if (mUid == null || "".equals(mUid)) {
            params.put("type", "reg");
        } else {
            params.put("type", "thirdLogin");
        }

        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);

        utils.get(AppInfo.URL + "sendVerifySMSForH5.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String response) {
                TLog("登录c", response);
                LoginResponse loginResponse;
                loginResponse = gson.fromJson(response, LoginResponse.class);
                if (loginResponse.isSuccess()) {

                    pd.dismiss();

                    //防止重复点击，显示倒计时
                    final CountDownButtonHelper countDownButtonHelper = new CountDownButtonHelper((TextView) view, "获取验证码", 180, 1);
                    countDownButtonHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                        @Override
                        public void finish() {

                        }
                    });
                    countDownButtonHelper.start();

                } else if ("您输入的手机号不存在，请重试！".equals(loginResponse.getMessage())) {
                    pd.dismiss();
                    Intent intent = new Intent(RegisterActivity.this, RegisterActivity.class);
                    intent.putExtra("phone", name);
                    RegisterActivity.this.startActivity(intent);
                } else {
                    pd.dismiss();
                    showToast("" + loginResponse.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                TLog("登录f", error);
                pd.dismiss();
                showToast("获取验证码失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_num:
                // An invalid number gets one of two toasts, depending on whether the field is
                // empty or just wrong. No request is sent.
                if (!UserUtils.isMobileNO(mEt_name.getText().toString())) {
                    if (mEt_name.getText() != null && !"".equals(mEt_name.getText().toString())) {
                        Toast.makeText(RegisterActivity.this, "手机号错误，请重新输入", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterActivity.this, "手机号为空，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    sendCode(mEt_name.getText().toString(), view);
                }
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(RegisterActivity.this, ShowWebActivity.class);
                // Opens the agreement page in the in-app web view.
                intent.putExtra("url", AppInfo.URL + "area/member/agreement.html");
                startActivity(intent);
                break;
            case R.id.btn_register:
                // Checks run in a fixed order: phone format, then code (isCode returns an error
                // message or null), then password (isPassword, same convention), then matching
                // passwords, then invite code. Only the first failure is reported.
                String codeError;
                String passwordError;
                if (!UserUtils.isMobileNO(mEt_name.getText().toString())) {
                    if (mEt_name.getText() != null && !"".equals(mEt_name.getText().toString())) {
                        Toast.makeText(RegisterActivity.this, "手机号错误，请重新输入！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (mEt_code.getText() != null) {
                        codeError = UserUtils.isCode(mEt_code.getText().toString());
                        if (codeError != null) {
                            Toast.makeText(RegisterActivity.this, codeError, Toast.LENGTH_SHORT).show();
                        } else {
                            if (mEt_pw1.getText() != null) {
                                passwordError = UserUtils.isPassword(mEt_pw1.getText().toString());
                                if (passwordError != null) {
                                    Toast.makeText(RegisterActivity.this, passwordError, Toast.LENGTH_SHORT).show();
                                } else {
                                    if (mEt_pw2.getText() != null) {

                                        if (mEt_pw1.getText().toString().equals(mEt_pw2.getText().toString())) {
                                            // The invite code must be empty or exactly 5
                                            // characters. For example, "" and "12345" pass, while
                                            // "1234" is rejected.
                                            if (invitation_code.getText().toString().equals("") || invitation_code.getText().length() == 5) {

                                                register(mEt_name.getText().toString(), mEt_pw1.getText().toString(), mEt_code.getText().toString());
                                            } else {
                                                showToast("邀请码不正确，请重新输入！");
                                            }
                                        } else {
                                            Toast.makeText(RegisterActivity.this, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(RegisterActivity.this, "请输入确认密码！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(RegisterActivity.this, "请输入密码！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, "请输入短信中收到的4位验证码！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }
}
