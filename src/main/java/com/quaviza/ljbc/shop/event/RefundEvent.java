/*
 * Carries one message string, set on construction, in the public msg field.
 */
package com.quaviza.ljbc.shop.event;

public class RefundEvent {

    private final static String TAG = "AsyncEvent";
    public String msg = "";

    /**
     * @param msg 消息
     */
    public RefundEvent(String msg) {
        this.msg = msg;
    }

}
