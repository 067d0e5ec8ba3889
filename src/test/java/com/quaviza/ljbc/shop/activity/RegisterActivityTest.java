/*
 * Drives the SMS-code flows: quick login, registration and password reset. Each sends a code that
 * the server records in smsCodes and that the test types back. The tap, type, toast and member
 * helpers come from LoginActivityTest. MOBILE and PASSWORD belong to the seeded member. NEW_MOBILE
 * has no member until the registration test creates one.
 */
package com.quaviza.ljbc.shop.activity;

import static com.quaviza.ljbc.shop.activity.LoginActivityTest.member;
import static com.quaviza.ljbc.shop.activity.LoginActivityTest.opened;
import static com.quaviza.ljbc.shop.activity.LoginActivityTest.tap;
import static com.quaviza.ljbc.shop.activity.LoginActivityTest.toast;
import static com.quaviza.ljbc.shop.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.backend.ShopServer;

import org.junit.Test;

import java.time.Duration;

/** Registration, quick login by SMS code and the password reset. */
public class RegisterActivityTest extends ShopTestBase {

    /**
     * A mobile with no member in the server state; the reset test relies on that to get the "does
     * not exist" toast.
     */
    static final String NEW_MOBILE = "13600000000";

    @Test
    public void quickLoginByCodeAfterCountdownStarts() {
        PhoneLoginActivity quick = start(PhoneLoginActivity.class);
        type(quick, R.id.et_name, MOBILE);
        // Asking for a code disables the button and turns its label into a countdown that starts
        // at 180 seconds.
        tap(quick, R.id.tv_num);
        TextView num = quick.findViewById(R.id.tv_num);
        assertFalse(num.isEnabled());
        assertEquals("180s", num.getText().toString());
        // After the main looper idles the full 180 seconds, the button is enabled again and shows
        // its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertTrue(num.isEnabled());
        assertEquals("获取验证码", num.getText().toString());

        // The code is read from the server's smsCodes map, keyed by mobile, and typed back.
        type(quick, R.id.et_code, server.smsCodes.get(MOBILE));
        tap(quick, R.id.loginBtnSimit);
        assertTrue(App.isLogin());
        assertTrue(quick.isFinishing());
        // A code login also stores the member's password under the "ljbc_login" preferences.
        assertEquals(PASSWORD, quick.getSharedPreferences("ljbc_login", 0).getString("password", null));
    }

    @Test
    public void quickLoginWithUnknownMobileLeadsToRegistration() {
        PhoneLoginActivity quick = start(PhoneLoginActivity.class);
        type(quick, R.id.et_name, NEW_MOBILE);
        // For an unknown mobile the code button does not send a code; it opens registration and
        // passes the typed mobile along.
        tap(quick, R.id.tv_num);
        Intent next = opened();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = start(RegisterActivity.class, next);
        assertEquals(NEW_MOBILE, ((TextView) register.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void registerWithInvitationCodeSignsTheNewMemberIn() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_name, NEW_MOBILE);
        tap(register, R.id.tv_num);
        type(register, R.id.et_code, server.smsCodes.get(NEW_MOBILE));
        type(register, R.id.et_pw1, "abc123");
        // The checks run in order. Mismatched passwords are refused first, then "A1B2" is refused
        // as an invitation code. Only with "A1B2C" does the request go through.
        type(register, R.id.et_pw2, "abc124");
        tap(register, R.id.btn_register);
        assertEquals("两次密码输入不一致！", toast());
        type(register, R.id.et_pw2, "abc123");
        type(register, R.id.invitation_code, "A1B2");
        tap(register, R.id.btn_register);
        assertEquals("邀请码不正确，请重新输入！", toast());
        type(register, R.id.invitation_code, "A1B2C");
        tap(register, R.id.btn_register);

        assertTrue(App.isLogin());
        assertTrue(register.isFinishing());
        // The server's new member record carries the signed-in id, the chosen password,
        // distributor level "2" and the invitation code that was entered.
        JsonObject added = member(NEW_MOBILE);
        assertEquals(App.getUserInfo().getId(), ShopServer.str(added, "id"));
        assertEquals("abc123", ShopServer.str(added, "password"));
        assertEquals("2", ShopServer.str(added, "distributorLevel"));
        assertEquals("A1B2C", ShopServer.str(added, "otherInviteCode"));
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndThenSignsIn() {
        ForgetPWActivity forget = start(ForgetPWActivity.class);
        type(forget, R.id.et_name, NEW_MOBILE);
        // An unknown mobile is refused before any code is sent; the known one gets a toast naming
        // the 180-second resend wait.
        tap(forget, R.id.tv_num);
        assertEquals("您输入的手机号不存在，请重试！", toast());
        type(forget, R.id.et_name, MOBILE);
        tap(forget, R.id.tv_num);
        assertEquals("验证码已发出，请注意查收短信，你可以在180秒后重新发送", toast());
        type(forget, R.id.et_code, server.smsCodes.get(MOBILE));
        type(forget, R.id.et_pw1, "newpass1");
        type(forget, R.id.et_pw2, "newpass1");
        tap(forget, R.id.btn_submit);
        assertEquals("修改成功", toast());
        assertTrue(forget.isFinishing());

        // Signing in with the new password proves the reset reached the member record.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_name, MOBILE);
        type(login, R.id.et_pw, "newpass1");
        tap(login, R.id.loginBtnSimit);
        assertTrue(App.isLogin());
    }
}
