/*
 * Wraps one CartInfoVO, read through its getter and null if never filled.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.CartInfoVO;

public class CartResponse {

    private CartInfoVO cartInfoVO;

    public CartInfoVO getCartInfoVO() {
        return cartInfoVO;
    }
}
