/*
 * Holds a list of OrderEntity values behind a getter, null until filled.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.OrderEntity;

import java.util.List;

public class OrderResponse {

    private List<OrderEntity> ordersList;

    public List<OrderEntity> getOrdersList() {
        return ordersList;
    }
}
