/*
 * Wraps one OrderEntity in a public field, which can be reached directly or through its accessors.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.OrderEntity;

public class OrderDetailResponse {
    public OrderEntity order;

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }
}
