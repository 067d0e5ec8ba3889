/*
 * Drives a screen that binds a phone number to an account: the user enters a phone, requests an
 * SMS code, types a password twice and submits. initData reads the "phone", "uid" and "pingtai"
 * extras, and a non-empty uid switches both requests to their third-party variants. Tapping the
 * code view calls sendCode, and tapping the button runs the checks in onClick and then calls
 * register. A successful registration hands the returned rows to App.loginIn and stores the
 * entered phone and password in the "ljbc_login" preferences. initListener and initData use the
 * views found in initView, so initView must run before them.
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

public class RegisterOtherActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEt_name;
    private EditText mEt_code;
    private TextView mTv_num;
    private EditText mEt_pw1;
    private EditText mEt_pw2;
    private TextView mTv_xieyi;
    private Button mBtn_register;
    /**
     * Third-party id from the "uid" extra; when null or empty, both requests go out as a plain
     * registration.
     */
    private String mUid;
    private Gson gson;
    /**
     * Progress dialog replaced on each request and dismissed from the request callbacks.
     */
    private ProcessDialog pd;
    private Handler myHandler;
    private String phone;
    private String pingtai;

    @Override
    public int getLayout() {
        // Reuses the registration layout; initData relabels its title and button for binding.
        return R.layout.activity_register;
    }

    @Override
    public void initView() {


        gson = new Gson();
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_code = (EditText) findViewById(R.id.et_code);
        mTv_num = (TextView) findViewById(R.id.tv_num);
        mEt_pw1 = (EditText) findViewById(R.id.et_pw1);
        mEt_pw2 = (EditText) findViewById(R.id.et_pw2);
        mTv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        mBtn_register = (Button) findViewById(R.id.btn_register);

    }


    @Override
    public void initListener() {

        // Shows a no-network toast only for messages whose what is 1; this handler is passed to
        // App.loginIn.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Toast.makeText(RegisterOtherActivity.this, "无网络或信号不稳定", Toast.LENGTH_SHORT).show();

                }
                super.handleMessage(msg);
            }
        };

        ll_back.setOnClickListener(this);
        mTv_num.setOnClickListener(this);
        mBtn_register.setOnClickListener(this);
        mTv_xieyi.setOnClickListener(this);

        mEt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only changes colours: exactly 11 characters turns the code view red with white
                // text, while 10 or 12 turn it grey. The tap is still validated in onClick.
                if (s.length() == 11) {
                    mTv_num.setBackgroundColor(Color.parseColor("#f23030"));
                    mTv_num.setTextColor(Color.parseColor("#ffffff"));
                } else {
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
        // iv_back, titlebar and title are inherited from BaseActivity; here they get this screen's
        // look and binding wording.
        iv_back.setBackgroundDrawable(iv_back.getResources().getDrawable(R.mipmap.back1));
        titlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        mTv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        title.setText("绑定手机号");
        mBtn_register.setText("绑定");
        title.setTextColor(Color.parseColor("#2a2a2d"));
        phone = getIntent().getStringExtra("phone");
        mUid = getIntent().getStringExtra("uid");
        pingtai = getIntent().getStringExtra("pingtai");
        // A phone extra pre-fills the number, as when sendCode restarts this screen.
        if (phone != null) {
            mEt_name.setText(phone);
        }


    }

    /**
     * 注册方法
     */
    private void register(String username, String password, String code) {
        HttpUtils httpUtils = new HttpUtils();
        Params param = new Params();
        // The one password fills both password and passwordCfm, because onClick has already
        // checked that the two fields match.
        param.put("password", password);
        param.put("passwordCfm", password);
        param.put("smsCode", code);
        param.put("mobile", username);
        param.put("source", "3");


        // Third-party fields are added only with a non-empty uid, and pingtai is sent as the type.
        if (mUid != null && !"".equals(mUid)) {
            param.put("thirdNum", mUid);
            param.put("type", pingtai);
        }
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        httpUtils.post(AppInfo.URL + "registerForThirdLogin.html", param, new BaseCallBack() {
            @Override
            public void onResponse(String json) {
                TLog("登录c", json);
                LoginResponse fromJson = gson.fromJson(json, LoginResponse.class);
                // On success the dialog is passed to App.loginIn rather than dismissed here, and
                // only the failure paths dismiss it in this method.
                if (fromJson.isSuccess()) {
                    App.loginIn(fromJson.getRows(), pd, RegisterOtherActivity.this, myHandler);

                    // Saves the fields as they read when the response arrives, not the arguments
                    // passed to register.
                    SharedPreferences sp = getSharedPreferences("ljbc_login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("name", mEt_name.getText().toString());
                    edit.putString("password", mEt_pw1.getText().toString());
                    edit.commit();


                } else {
                    pd.dismiss();
                    showToast(fromJson.getMessage() + "");
                }
            }

            @Override
            public void onFail(String message) {
                TLog("绑定失败f", message);
                pd.dismiss();
                showToast("绑定失败");
            }
        });

    }

    /**
     * 发送验证吗
     */
    private void sendCode(String phone, final View v) {
        HttpUtils httpUtils = new HttpUtils();
        Params param = new Params();
        param.put("mobile", phone);
        // Type "thirdLogin" is used when a uid is present and "reg" otherwise.
        if (mUid != null && !"".equals(mUid)) {
            param.put("type", "thirdLogin");
        } else {
            param.put("type", "reg");
        }

        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        httpUtils.get(AppInfo.URL + "sendVerifySMSForH5.html", param, new BaseCallBack() {
            @Override
            public void onResponse(String json) {
                TLog("登录c", json);
                LoginResponse fromJson = gson.fromJson(json, LoginResponse.class);
                if (fromJson.isSuccess()) {
                    pd.dismiss();
                    CountDownButtonHelper helper = new CountDownButtonHelper((TextView) v, "获取验证码", 180, 1);
                    // The finish listener is empty, so ending the countdown triggers nothing else
                    // here.
                    helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                        @Override
                        public void finish() {


                        }
                    });
                    helper.start();
                } else {
                    // For this one server message it opens a new instance of this activity
                    // carrying only "phone". With no uid in that intent, the new screen's code
                    // requests use type "reg" and its registrations leave out thirdNum and type.
                    if ("您输入的手机号不存在，请重试！".equals(fromJson.getMessage())) {
                        pd.dismiss();
                        Intent intent = new Intent(RegisterOtherActivity.this, RegisterOtherActivity.class);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    } else {
                        pd.dismiss();
                        showToast(fromJson.getMessage() + "");
                    }

                }
            }

            @Override
            public void onFail(String message) {
                TLog("登录f", message);
                pd.dismiss();
                showToast("获取验证码失败");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_num:
                // The number is checked before any request. Only after isMobileNO rejects it does
                // an empty field get its own message, separate from a malformed one.
                if (!UserUtils.isMobileNO(mEt_name.getText().toString())) {
                    if (mEt_name.getText() == null || "".equals(mEt_name.getText().toString())) {
                        Toast.makeText(this, "手机号为空，请重新输入", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "手机号错误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    sendCode(mEt_name.getText().toString(), v);
                }
                break;
            case R.id.btn_register:
                // Checks run in order (phone, code, password, confirmation), and the first failure
                // shows a toast and stops the chain, so register runs only when all pass.
                if (!UserUtils.isMobileNO(mEt_name.getText().toString())) {
                    if (mEt_name.getText() == null || "".equals(mEt_name.getText().toString())) {
                        Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "手机号错误，请重新输入！", Toast.LENGTH_SHORT).show();
                    }
                } else if (mEt_code.getText() != null) {
                    // isCode returns null for an acceptable code and otherwise a message, which is
                    // shown as is.
                    String isCode = UserUtils.isCode(mEt_code.getText().toString());
                    if (isCode != null) {
                        Toast.makeText(this, isCode, Toast.LENGTH_SHORT).show();
                    } else {
                        if (mEt_pw1.getText() != null) {
                            // isPassword follows the same rule: null means the password is
                            // accepted.
                            String isPassword = UserUtils.isPassword(mEt_pw1.getText().toString());
                            if (isPassword != null) {
                                Toast.makeText(this, isPassword, Toast.LENGTH_SHORT).show();
                            } else {
                                if (mEt_pw2.getText() != null) {
                                    // Compares the two password fields as exact strings, so
                                    // "abc123" against "abc124" shows the mismatch toast and sends
                                    // nothing.
                                    if (mEt_pw1.getText().toString().equals(mEt_pw2.getText().toString())) {
                                        register(mEt_name.getText().toString(),
                                                mEt_pw1.getText().toString(), mEt_code.getText().toString());
                                    } else {
                                        Toast.makeText(this, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, "请输入确认密码！", Toast.LENGTH_SHORT).show();
                                }


                            }
                        } else {
                            Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, "请输入短信中收到的4位验证码！", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_xieyi:
                Intent intent = new Intent(this, ShowWebActivity.class);
                // Opens ShowWebActivity on the agreement page under AppInfo.URL, passed as the
                // "url" extra.
                intent.putExtra("url", AppInfo.URL + "area/member/agreement.html");
                startActivity(intent);
                break;
        }
    }
}
