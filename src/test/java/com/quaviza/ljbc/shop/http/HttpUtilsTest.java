/*
 * Checks that HttpUtils keeps the JSESSIONID cookie from sign-in in its static cookiesList and
 * sends it back, so the member-info answer names the member's mobile. It also checks that
 * App.logout empties the list, so the same request again answers success false.
 */
package com.quaviza.ljbc.shop.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quaviza.ljbc.shop.App;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;
import com.quaviza.ljbc.shop.ShopTestBase;

import org.junit.Test;

import java.net.HttpCookie;

public class HttpUtilsTest extends ShopTestBase {

    private static String get(String path) {
        // A one-element array lets the anonymous callback store the answer; settle then lets the
        // request finish, and null comes back if neither callback ran.
        final String[] answer = new String[1];
        new HttpUtils().get(AppInfo.URL + path, new Params(), new BaseCallBack() {
            @Override
            public void onResponse(String result) {
                answer[0] = result;
            }

            @Override
            public void onFail(String error) {
                answer[0] = "fail " + error;
            }
        });
        settle();
        return answer[0];
    }

    @Test
    public void sessionCookieIsKeptSentBackAndDroppedAtLogout() {
        assertTrue(get("member/infoForH5.html").contains("\"success\":false"));
        signIn();
        boolean kept = false;
        for (HttpCookie c : HttpUtils.cookiesList) {
            kept |= c.getName().equals("JSESSIONID");
        }
        assertTrue(kept);
        assertTrue(get("member/infoForH5.html").contains(MOBILE));
        App.logout();
        assertEquals(0, HttpUtils.cookiesList.size());
        assertTrue(get("member/infoForH5.html").contains("\"success\":false"));
    }
}
