/*
 * Resets a forgotten password using a mobile number and an SMS code. The code button (tv_num)
 * turns red once the mobile field holds 11 characters. A click on it, once UserUtils.isMobileNO
 * accepts the number, calls sendCode, which requests an SMS of type forget and on success starts a
 * 180-second countdown on that button. The submit button checks the number, the code, the password
 * rules and that both password fields match, then getForgetPW posts the mobile, new password and
 * code; success closes the screen. Each request opens a new ProcessDialog held in pd for its
 * callbacks to dismiss. The screen also closes itself on resume whenever App.isLogin reports a
 * signed-in user.
 */
package com.quaviza.ljbc.shop.activity;

import android.graphics.Color;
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

public class ForgetPWActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEt_name;
    private EditText mEt_code;
    private TextView mTv_num;
    private EditText mEt_pw1;
    private EditText mEt_pw2;
    private Button mBtn_submit;
    /**
     * A Gson instance of its own, created in initView, that parses every reply in this screen.
     */
    private Gson gson;
    /**
     * Holds the dialog of the latest request. Each request replaces it with a new one, and a
     * callback dismisses whichever dialog is stored when it runs.
     */
    private ProcessDialog pd;

    @Override
    public int getLayout() {
        return R.layout.activity_forget_pw;
    }

    @Override
    public void initView() {
        gson = new Gson();
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_code = (EditText) findViewById(R.id.et_code);
        mTv_num = (TextView) findViewById(R.id.tv_num);
        mEt_pw1 = (EditText) findViewById(R.id.et_pw1);
        mEt_pw2 = (EditText) findViewById(R.id.et_pw2);
        mBtn_submit = (Button) findViewById(R.id.btn_submit);

    }


    @Override
    public void initListener() {
        ll_back.setOnClickListener(this);
        mTv_num.setOnClickListener(this);
        mBtn_submit.setOnClickListener(this);
        mEt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the length is tested, so 11 digits and 11 letters both turn the button red.
                // The colour is a hint only: clicks are handled whatever the length, and the
                // number is checked on click.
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
        title.setText("忘记密码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so the screen leaves as soon as it
        // finds the user signed in, even when coming back from another screen.
        if (App.isLogin()) {
            finish();
        }
    }

    private void getForgetPW(String s, String newPassword, String code) {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("mobile", s);
        // The key is sent exactly as written, capital W included.
        params.put("newPassWord", newPassword);
        params.put("smsCode", code);
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        // Sent as a POST, while the code request below uses GET.
        httpUtils.post(AppInfo.URL + "H5Doforgetpassword.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String data) {
                TLog("登录c", data);
                LoginResponse res = gson.fromJson(data, LoginResponse.class);
                if (res.isSuccess()) {
                    pd.dismiss();
                    Toast.makeText(ForgetPWActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    pd.dismiss();
                    showToast(res.getMessage() + "");
                }
            }

            @Override
            public void onFail(String data) {
                TLog("登录f", data);
                pd.dismiss();
                showToast("修改失败");
            }
        });
    }

    private void sendCode(String num, final View v) {
        HttpUtils httpUtils = new HttpUtils();
        Params params = new Params();
        params.put("mob", num);
        params.put("type", "forget");
        pd = new ProcessDialog();
        pd.showRoundProcessDialog(this);
        httpUtils.get(AppInfo.URL + "H5SendVerifySMS.html", params, new BaseCallBack() {
            @Override
            public void onResponse(String data) {
                TLog("登录c", data);
                LoginResponse res = gson.fromJson(data, LoginResponse.class);
                if (res.isSuccess()) {
                    pd.dismiss();
                    Toast.makeText(ForgetPWActivity.this, "验证码已发出，请注意查收短信，你可以在180秒后重新发送", Toast.LENGTH_SHORT).show();
                    // Starts a countdown on the clicked code button with 180 and 1 as its
                    // arguments, matching the 180-second wait named in the toast. Its finish
                    // listener does nothing.
                    CountDownButtonHelper helper=new CountDownButtonHelper((TextView) v,"获取验证码",180,1);
                    helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                        @Override
                        public void finish() {

                        }
                    });
                    helper.start();

                } else if ("您输入的手机号不存在，请重试！".equals(res.getMessage())) {

                    // This message and any other refusal are handled the same way: the dialog
                    // closes and the server's message is shown.
                    pd.dismiss();
                    showToast(res.getMessage());
                } else {
                    pd.dismiss();
                    showToast(res.getMessage() + "");
                }
            }

            @Override
            public void onFail(String data) {
                TLog("登录f", data);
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
                // An empty field and a malformed number both fail isMobileNO; the inner test only
                // picks which message to show.
                if (!UserUtils.isMobileNO(mEt_name.getText().toString())) {
                    if (mEt_name.getText() == null || "".equals(mEt_name.getText().toString())) {

                        Toast.makeText(this, "请输入用户名或手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "手机号码不正确，请重新输入！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    sendCode(mEt_name.getText().toString(), v);
                }
                break;
            case R.id.btn_submit:
                if (!UserUtils.isMobileNO(mEt_name.getText().toString())) {
                    if (mEt_name.getText() == null || "".equals(mEt_name.getText().toString())) {
                        Toast.makeText(this, "手机号为空，请重新输入", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "手机号错误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                } else if (mEt_code.getText() != null) {
                    // UserUtils.isCode returns an error message to show, or null when the code
                    // passes, and only null lets validation go on.
                    String messageCode = UserUtils.isCode(mEt_code.getText().toString());
                    if (messageCode != null) {
                        Toast.makeText(this, messageCode, Toast.LENGTH_SHORT).show();
                    } else {
                        if (mEt_pw1.getText() != null) {
                            // isPassword follows the same message-or-null rule and checks only the
                            // first password field; the second field only has to match it.
                            String messagepwone = UserUtils.isPassword(mEt_pw1.getText().toString());
                            if (messagepwone != null) {
                                Toast.makeText(this, messagepwone, Toast.LENGTH_SHORT).show();
                            } else {
                                if (mEt_pw2.getText() != null) {
                                    // An exact string comparison, so a trailing space in one field
                                    // is enough to make the two differ.
                                    if (mEt_pw1.getText().toString().equals(mEt_pw2.getText().toString())) {
                                        // Reached only after every check passes. Mobile, first
                                        // password and code are passed in the order of the
                                        // method's parameters.
                                        getForgetPW(mEt_name.getText().toString(), mEt_pw1.getText().toString(), mEt_code.getText().toString());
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
                    Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
