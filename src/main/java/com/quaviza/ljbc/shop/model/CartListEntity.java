/*
 * Groups one seller with that seller's cart lines; both are read-only here and null until filled.
 */
package com.quaviza.ljbc.shop.model;

import java.util.List;

public class CartListEntity {

    private SellerEntity seller;
    private List<CartEntyty> cartList;

    public SellerEntity getSeller() {
        return seller;
    }

    public List<CartEntyty> getCartList() {
        return cartList;
    }
}
