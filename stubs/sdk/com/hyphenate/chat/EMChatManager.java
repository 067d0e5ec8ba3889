// Stand-in for the Hyphenate chat SDK's EMChatManager: sends and delivers text messages between users in memory on the device.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Stores the message and calls onSuccess before returning, with no network, unlike Hyphenate,
     * which sends in the background and reports later.
     */
    public void sendMessage(EMMessage message) {
        String user = client.getCurrentUser();
        EMCallBack callback = message.getMessageStatusCallback();
        if (user == null || message.getTo() == null || message.getTo().isEmpty()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                if (user == null) {
                    callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                } else {
                    callback.onError(EMError.INVALID_USER_NAME, "no receiver");
                }
            }
            return;
        }
        message.setDirection(EMMessage.Direct.SEND);
        message.setFrom(user);
        message.setUnread(false);
        message.setStatus(EMMessage.Status.SUCCESS);
        conversationOf(user, message.getTo()).appendMessage(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean receiveMessage(EMMessage message) {
        String user = client.getCurrentUser();
        if (user == null || message.getFrom() == null || message.getFrom().isEmpty()) {
            return false;
        }
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setTo(user);
        message.setUnread(true);
        message.setStatus(EMMessage.Status.SUCCESS);
        conversationOf(user, message.getFrom()).appendMessage(message);
        List<EMMessage> messages = new ArrayList<>();
        messages.add(message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
        return true;
    }

    /**
     * Creates and keeps an empty conversation when none exists, unlike Hyphenate, where
     * getConversation answers null for an unknown id.
     */
    public EMConversation getConversation(String username) {
        String user = client.getCurrentUser();
        return conversationOf(user == null ? "" : user, username);
    }

    public synchronized int getUnreadMessageCount() {
        Map<String, EMConversation> conversations = conversationsByUser.get(client.getCurrentUser());
        int count = 0;
        if (conversations != null) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    synchronized void clear() {
        conversationsByUser.clear();
        messageListeners.clear();
    }

    private synchronized EMConversation conversationOf(String user, String peer) {
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new HashMap<>();
            conversationsByUser.put(user, conversations);
        }
        EMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }
}
