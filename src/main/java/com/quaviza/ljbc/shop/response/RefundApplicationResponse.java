/*
 * Pairs a refund token string with an order. Both are plain fields, null until their setters run,
 * and nothing ties the token to the order beyond being held together.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.OrderEntity;

public class RefundApplicationResponse {

    private String refundToken;
    private OrderEntity order;

    public String getRefundToken() {
        return refundToken;
    }

    public void setRefundToken(String refundToken) {
        this.refundToken = refundToken;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }
}
