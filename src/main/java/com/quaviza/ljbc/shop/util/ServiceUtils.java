/*
 * Returns the unread message count of the chat conversation named by AppInfo.SERVICE_NAME, via the
 * Hyphenate EMClient.
 */
package com.quaviza.ljbc.shop.util;

import com.hyphenate.chat.EMClient;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;

public class ServiceUtils {

    public static int getUnreadMessageCount() {
        return EMClient.getInstance().chatManager().getConversation(AppInfo.SERVICE_NAME).getUnreadMsgCount();
    }
}
