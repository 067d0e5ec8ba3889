/*
 * Shares a title and link as plain text through the system chooser, joining them with a newline
 * and dropping either when unusable.
 */
package com.quaviza.ljbc.shop.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class ShareUtil {

    /**
     * The system share sheet takes text only, so the thumbnail, icon and image are not sent.
     */
    public static void share(Activity activity, String title, String thumbUrl, int iconRes, String imageUrl, String url) {
        StringBuilder text = new StringBuilder();
        // With both present the text is title, newline, url; with one it is that value alone; with
        // neither it is empty.
        if (usable(title)) {
            text.append(title);
        }
        if (usable(url)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (usable(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Rejects the literal strings null and undefined as well as empty ones.
     */
    private static boolean usable(String value) {
        return !TextUtils.isEmpty(value) && !"null".equals(value) && !"undefined".equals(value);
    }
}
