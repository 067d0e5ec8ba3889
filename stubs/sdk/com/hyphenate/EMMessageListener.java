// Stand-in for the Hyphenate chat SDK's EMMessageListener, reduced to message arrival.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
