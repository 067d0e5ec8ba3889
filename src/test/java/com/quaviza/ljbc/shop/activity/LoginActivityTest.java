/*
 * Drives the login screen: the field checks and outcome of password login, third-party WeChat and
 * QQ login, and the links to the other account screens. Binding a QQ account to a phone is also
 * exercised. type() only sets text, while tap() also settles so server replies and toasts arrive
 * before the next assertion. opened() skips started intents that have no component. The tests read
 * App's login state, the "ljbc_login" preferences and the server's member records.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.backend.ShopServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ShopTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        // settle() is needed here because the screens' reactions to a click, such as server
        // replies, only land after the looper runs.
        a.findViewById(id).performClick();
        settle();
    }

    /** The next screen of the app started, passing over the system's permission requests. */
    static Intent opened() {
        Intent next = started();
        // Started intents without a component are skipped until one names a screen. The method
        // returns null when none is left, which is what proves no screen opened after a direct
        // login.
        while (next != null && next.getComponent() == null) {
            next = started();
        }
        return next;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginChecksFieldsThenStoresMemberAndCloses() {
        LoginActivity login = start(LoginActivity.class);
        // With both fields empty the mobile check fails first. The later taps show that the
        // password check follows it and that a wrong password is refused.
        tap(login, R.id.loginBtnSimit);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_name, MOBILE);
        tap(login, R.id.loginBtnSimit);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_pw, "000000");
        tap(login, R.id.loginBtnSimit);
        assertEquals("用户名或密码错误", toast());
        // The refused password must leave the app signed out.
        assertFalse(App.isLogin());

        type(login, R.id.et_pw, PASSWORD);
        tap(login, R.id.loginBtnSimit);
        assertTrue(App.isLogin());
        assertEquals("1", App.getUserInfo().getId());
        assertTrue(login.isFinishing());
        // A successful login stores the password under "password" in the "ljbc_login" preferences.
        assertEquals(PASSWORD, login.getSharedPreferences("ljbc_login", 0).getString("password", null));
    }

    @Test
    public void unknownWeChatAccountOpensPhoneBindingEveryTime() {
        LoginActivity login = start(LoginActivity.class);
        // Looping twice shows that an unknown WeChat account opens the binding screen again on
        // each tap.
        for (int i = 0; i < 2; i++) {
            tap(login, R.id.iv_wxlogin);
            Intent bind = opened();
            assertEquals(RegisterOtherActivity.class.getName(), bind.getComponent().getClassName());
            assertEquals("wx", bind.getStringExtra("pingtai"));
            assertNotNull(bind.getStringExtra("uid"));
        }
        assertFalse(App.isLogin());
    }

    @Test
    public void qqAccountBoundToPhoneThenLogsInDirectly() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.iv_qqlogin);
        Intent bind = opened();
        assertEquals("qq", bind.getStringExtra("pingtai"));

        RegisterOtherActivity other = start(RegisterOtherActivity.class, bind);
        assertNotNull(find(other.getWindow().getDecorView(), "绑定手机号"));
        type(other, R.id.et_name, MOBILE);
        // Tapping tv_num asks the server for an SMS code. The server keeps the code in smsCodes by
        // mobile so it can be typed back.
        tap(other, R.id.tv_num);
        type(other, R.id.et_code, server.smsCodes.get(MOBILE));
        type(other, R.id.et_pw1, PASSWORD);
        type(other, R.id.et_pw2, PASSWORD);
        tap(other, R.id.btn_register);
        assertTrue(App.isLogin());
        assertTrue(other.isFinishing());
        // Binding stores the third-party uid from the intent as the member's qqNum.
        assertEquals(bind.getStringExtra("uid"), ShopServer.str(member(MOBILE), "qqNum"));

        // After logout, a second QQ login with the now-bound uid signs in without opening any
        // screen.
        App.logout();
        login = start(LoginActivity.class);
        tap(login, R.id.iv_qqlogin);
        assertTrue(App.isLogin());
        assertTrue(login.isFinishing());
        assertNull(opened());
        assertEquals(MOBILE, login.getSharedPreferences("ljbc_login", 0).getString("name", null));
    }

    @Test
    public void linksOpenRegisterQuickLoginForgotPasswordAndAgreement() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.ll_top_right_button);
        assertEquals(RegisterActivity.class.getName(), opened().getComponent().getClassName());
        tap(login, R.id.tv_phoneLogin);
        assertEquals(PhoneLoginActivity.class.getName(), opened().getComponent().getClassName());
        tap(login, R.id.tv_pgpw);
        assertEquals(ForgetPWActivity.class.getName(), opened().getComponent().getClassName());

        // Each of these four screens carries its own agreement link. Every one must open the same
        // agreement page.
        Class<?>[] screens = {LoginActivity.class, PhoneLoginActivity.class, RegisterActivity.class, RegisterOtherActivity.class};
        for (Class<?> screen : screens) {
            tap(start(screen.asSubclass(Activity.class)), R.id.tv_xieyi);
            Intent web = opened();
            assertEquals(ShowWebActivity.class.getName(), web.getComponent().getClassName());
            // The expected URL is AppInfo.URL followed by the agreement path.
            assertEquals(AppInfo.URL + "area/member/agreement.html", web.getStringExtra("url"));
        }
    }

    /** The member of the server's state with this mobile, or null. */
    static JsonObject member(String mobile) {
        // Looks the member up by its "phone" field in the server's "members" array.
        return ShopServer.find(server.state.getAsJsonArray("members"), "phone", mobile);
    }
}
