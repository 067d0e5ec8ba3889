/*
 * Holds one body string behind a getter, with no other state.
 */
package com.quaviza.ljbc.shop.response;

public class AliPayResponse {

    private String body;

    public String getBody() {
        return body;
    }
}
