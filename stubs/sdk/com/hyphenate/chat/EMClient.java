// Stand-in for the Hyphenate chat SDK's EMClient: a small chat service kept in memory on the device (sign-in, sign-out, the chat manager, connection events).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final String PREFS_NAME = "em_client_standin";
    private static final String KEY_USER = "current_user";
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Context appContext;
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            chatManager.clear();
            connectionListeners.clear();
            appContext = app;
            currentUser = prefs().getString(KEY_USER, null);
        }
    }

    /**
     * Any non-empty name signs in at once and the password is never checked, unlike the Hyphenate
     * SDK, which checks both with its server.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            if (callback != null) {
                callback.onError(EMError.INVALID_USER_NAME, "invalid user name");
            }
            return;
        }
        if (username.equals(currentUser)) {
            if (callback != null) {
                callback.onError(EMError.USER_ALREADY_LOGIN, "User is already login");
            }
            return;
        }
        setCurrentUser(username);
        if (callback != null) {
            callback.onSuccess();
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    /**
     * unbindToken is ignored here, while the Hyphenate SDK uses it to unbind the device's push
     * token on sign-out.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        setCurrentUser(null);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disconnect(int errorCode) {
        if (currentUser == null) {
            return;
        }
        setCurrentUser(null);
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(errorCode);
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    private synchronized void setCurrentUser(String user) {
        currentUser = user;
        if (appContext != null) {
            if (user == null) {
                prefs().edit().remove(KEY_USER).apply();
            } else {
                prefs().edit().putString(KEY_USER, user).apply();
            }
        }
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
