package com.quaviza.ljbc.shop.linstener;

/**
 * Callback asking the implementer to start payment for an order, given its orderSn and price text.
 */
public interface OrderListener {
    void goPay(String orderSn, String price);
}
