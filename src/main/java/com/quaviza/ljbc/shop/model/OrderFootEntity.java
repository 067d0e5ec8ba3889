/*
 * Mutable footer data for one order: total amount, order id, state and serial, each a string with
 * a getter and a setter.
 */
package com.quaviza.ljbc.shop.model;

public class OrderFootEntity {

    /**
     * Total amount as text, named like OrderEntity's moneyOrder; no conversion or check is done on
     * it.
     */
    private String moneyOrder;
    private String orderId;
    private String orderState;
    private String orderSn;

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public void setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
