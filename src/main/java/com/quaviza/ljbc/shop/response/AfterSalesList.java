/*
 * Read-only record of one after-sales case, tied to an order by orderId and to an order product by
 * orderProductId, with its type and three state values kept as raw strings and the related
 * OrderProductEntity list. Every field has only a getter, so values come in solely from outside
 * these methods and none is parsed here.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.OrderProductEntity;

import java.util.List;

public class AfterSalesList {

    private String id;
    private String type;
    private String orderId;
    private String orderProductId;
    private String state;
    private String stateReturn;
    private String stateMoney;
    private List<OrderProductEntity> ordersProduct;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderProductId() {
        return orderProductId;
    }

    public String getState() {
        return state;
    }

    public String getStateReturn() {
        return stateReturn;
    }

    public String getStateMoney() {
        return stateMoney;
    }

    public List<OrderProductEntity> getOrdersProduct() {
        return ordersProduct;
    }
}
