package com.quaviza.ljbc.shop.linstener;

/**
 * Callback that passes a new payment price, as text, to its implementer.
 */
public interface ChangePayPrice {
    void changePrice(String price);
}
