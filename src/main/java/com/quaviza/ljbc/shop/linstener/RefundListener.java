package com.quaviza.ljbc.shop.linstener;

/**
 * Callback pair: cancleRefund takes an order id and a refund id, and cancleBack takes a backid.
 */
public interface RefundListener {
    void cancleRefund(String orderId, String refundid);

    void cancleBack(String backid);
}
