/*
 * Checks the withdrawal bank settings screen end to end. The signed-in user's saved name, bank,
 * branch and card number load into the fields. An incomplete form is refused without a save
 * request, while a complete one is saved to the server. A fresh screen then loads the saved values
 * back.
 */
package com.quaviza.ljbc.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaviza.ljbc.shop.R;
import com.quaviza.ljbc.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WithdrawSetActivityTest extends ShopTestBase {

    static EditText field(WithdrawSetActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void loadSaveAndLoadBack() {
        signIn();
        WithdrawSetActivity set = start(WithdrawSetActivity.class);
        assertEquals("张三", field(set, R.id.name).getText().toString());
        assertEquals("中国农业银行", field(set, R.id.bank).getText().toString());
        assertEquals("延寿县支行", field(set, R.id.nmu).getText().toString());
        assertEquals("6228480012345678901", field(set, R.id.bankNum).getText().toString());

        // Clearing only the card number is enough to raise the incomplete-form toast, and asked
        // confirms that no save request went out.
        field(set, R.id.bankNum).setText("");
        click(set.getWindow().getDecorView(), "保存");
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        assertFalse(asked("DZWithdrawSetting/save.html"));

        field(set, R.id.bank).setText("中国工商银行");
        field(set, R.id.nmu).setText("哈尔滨道里支行");
        field(set, R.id.bankNum).setText("6222020000000000001");
        click(set.getWindow().getDecorView(), "保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved record is the first entry of the server's withdrawSettings, with the card
        // number stored as bankCard.
        JsonObject saved = server.list("withdrawSettings").get(0).getAsJsonObject();
        assertEquals("6222020000000000001", saved.get("bankCard").getAsString());

        WithdrawSetActivity again = start(WithdrawSetActivity.class);
        assertEquals("中国工商银行", field(again, R.id.bank).getText().toString());
        assertEquals("哈尔滨道里支行", field(again, R.id.nmu).getText().toString());
        assertEquals("6222020000000000001", field(again, R.id.bankNum).getText().toString());
    }
}
