/*
 * Edits the signed-in member's profile. One test checks that it loads, then changes nickname,
 * birthday, gender and avatar and checks the member record and upload store. The other checks the
 * invitation-code field, which depends on the member's distributorLevel. Pickers are confirmed
 * through their positive button, and toasts and server requests are read back after each save tap.
 */
package com.quaviza.ljbc.shop.activity;

import static com.quaviza.ljbc.shop.activity.LoginActivityTest.member;
import static com.quaviza.ljbc.shop.activity.LoginActivityTest.tap;
import static com.quaviza.ljbc.shop.activity.LoginActivityTest.toast;
import static com.quaviza.ljbc.shop.activity.LoginActivityTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;
import com.quaviza.ljbc.shop.backend.ShopServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SetActivityTest extends ShopTestBase {

    /**
     * Confirms whichever picker opened last with its default choice. Here that is today's date for
     * the birthday and "女" for gender.
     */
    static void confirmPicker() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void profileLoadsThenSavesNicknameBirthdayGenderAndAvatar() throws Exception {
        signIn();
        // The avatar picker takes its picture from the Pictures folder, so one PNG is placed there
        // first.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "avatar.png").toPath(), ShopServer.PNG);

        SetActivity set = start(SetActivity.class);
        assertEquals("张三", text(set, R.id.tv_name));
        assertEquals("农场主", text(set, R.id.et_neckname));
        assertEquals("1990-01-01", text(set, R.id.tv_shengri));
        assertEquals("男", text(set, R.id.tv_sex));
        // The seeded member already has a distributor level, so the invitation-code row is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.ll_yaoqingma).getVisibility());

        // An empty nickname stops the save with a toast before anything is sent.
        type(set, R.id.et_neckname, "");
        tap(set, R.id.loginBtnSimit);
        assertEquals("昵称不能为空", toast());
        type(set, R.id.et_neckname, "老张");
        tap(set, R.id.ll_shengri);
        confirmPicker();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(set, R.id.tv_shengri));
        tap(set, R.id.ll_sex);
        confirmPicker();
        assertEquals("女", text(set, R.id.tv_sex));
        // Tapping the avatar row picks avatar.png, which is uploaded when the profile is saved.
        tap(set, R.id.ll_img);
        tap(set, R.id.loginBtnSimit);

        assertTrue(asked("member/updateInfoForH5.html"));
        assertTrue(set.isFinishing());
        JsonObject m = member(MOBILE);
        assertEquals("老张", ShopServer.str(m, "nickName"));
        assertEquals(today, ShopServer.str(m, "birthday"));
        // Gender "女" is stored as "2".
        assertEquals("2", ShopServer.str(m, "gender"));
        // headImg starts with "/", and the upload store is keyed without it, so the first
        // character is dropped.
        assertArrayEquals(ShopServer.PNG, server.uploads.get(ShopServer.str(m, "headImg").substring(1)));
    }

    @Test
    public void invitationCodeFieldFollowsDistributorLevel() {
        // Level "0" is set before signing in, so the profile shows the editable invitation-code
        // field.
        member(MOBILE).addProperty("distributorLevel", "0");
        signIn();
        SetActivity set = start(SetActivity.class);
        assertEquals(View.VISIBLE, set.findViewById(R.id.et_yaoqingma).getVisibility());
        type(set, R.id.et_yaoqingma, "D4E5");
        tap(set, R.id.loginBtnSimit);
        // "D4E5" is refused; with "D4E5F" the save goes through, using the Android update path,
        // and raises the level to "2".
        assertEquals("邀请码不正确，请重新输入！", toast());
        type(set, R.id.et_yaoqingma, "D4E5F");
        tap(set, R.id.loginBtnSimit);
        assertTrue(set.isFinishing());
        assertTrue(asked("member/updateInfoForAndroid.html"));
        assertEquals("2", ShopServer.str(member(MOBILE), "distributorLevel"));

        // Opened again, the screen shows the saved code as read-only text.
        set = start(SetActivity.class);
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_yaoqingma).getVisibility());
        assertEquals("D4E5F", text(set, R.id.tv_yaoqingma));
    }
}
