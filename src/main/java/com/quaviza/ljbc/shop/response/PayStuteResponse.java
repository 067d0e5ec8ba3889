/*
 * Holds one orderState string directly, with no BaseRes flag or rows wrapper.
 */
package com.quaviza.ljbc.shop.response;

public class PayStuteResponse {

    private String orderState;

    public String getOrderState() {
        return orderState;
    }
}
