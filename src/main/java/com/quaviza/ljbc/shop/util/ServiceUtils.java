package com.quaviza.ljbc.shop.util;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.quaviza.ljbc.shop.AppInfo.AppInfo;

public class ServiceUtils {

    public static int getUnreadMessageCount() {
        EMClient client = EMClient.getInstance();
        if (client == null) {
            return 0;
        }
        EMChatManager chatManager = client.chatManager();
        if (chatManager == null) {
            return 0;
        }
        EMConversation conversation = chatManager.getConversation(AppInfo.SERVICE_NAME);
        return conversation == null ? 0 : conversation.getUnreadMsgCount();
    }
}
