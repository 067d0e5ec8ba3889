// Stand-in for the Hyphenate chat SDK's EMConnectionListener (connection state of the signed-in user).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
