/*
 * Carries a single string param, null until something fills it.
 */
package com.quaviza.ljbc.shop.response;

public class WithdrawResponse {

    private String param;

    public String getParam() {
        return param;
    }
}
