/*
 * Shared base carrying a success flag and a message; success is false unless set.
 */
package com.quaviza.ljbc.shop.response;

public class BaseRes {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
