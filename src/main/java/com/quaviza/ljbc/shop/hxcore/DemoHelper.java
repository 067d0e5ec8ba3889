/*
 * Lazy singleton that starts the Hyphenate client and turns its events into EventBus posts.
 * Incoming messages become an EventMsg with action MORE_MESSAGE and the batch size as text.
 * Disconnects for a login elsewhere, a removed account or a forbidden user become a
 * MessageExceptionEvent with a fixed code. No event arrives before init, since init registers both
 * listeners.
 */
package com.quaviza.ljbc.shop.hxcore;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quaviza.ljbc.shop.event.MessageExceptionEvent;
import com.quaviza.ljbc.shop.model.EventMsg;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DemoHelper {
    private static DemoHelper instance;

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            EventMsg eventMsg = new EventMsg();
            eventMsg.setSucess(true);
            eventMsg.setAction("MORE_MESSAGE");
            // The count is sent as a string, e.g. a batch of 3 messages posts "3"; the messages
            // themselves are not passed on.
            eventMsg.setMsg("" + messages.size());
            EventBus.getDefault().post(eventMsg);
        }
    };

    private EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int errorCode) {
            // Codes other than these three post nothing.
            if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                EventBus.getDefault().post(new MessageExceptionEvent("conflict"));
            } else if (errorCode == EMError.USER_REMOVED) {
                EventBus.getDefault().post(new MessageExceptionEvent("account_removed"));
            } else if (errorCode == EMError.USER_FORBIDDEN) {
                EventBus.getDefault().post(new MessageExceptionEvent("user_forbidden"));
            }
        }
    };

    private DemoHelper() {
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Passes each SDK result straight through; a null callback is allowed and ignored.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}
