/*
 * Bundles an AddressEntity, a CartInfoVO, a Member and an OrderCommitVO into one object. Each is
 * held independently: setters store the reference given, getters return it, and all four stay null
 * until set. Nothing here checks that they belong together, so a caller filling them must keep
 * them consistent.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.AddressEntity;
import com.quaviza.ljbc.shop.model.CartInfoVO;
import com.quaviza.ljbc.shop.model.Member;
import com.quaviza.ljbc.shop.model.OrderCommitVO;

public class OrderOkResponse {
    private AddressEntity address;
    private CartInfoVO cartInfoVO;
    private Member member;
    private OrderCommitVO orderCommitVO;

    public AddressEntity getAddress() {
        return address;
    }

    public void setAddress(AddressEntity address) {
        this.address = address;
    }

    public OrderCommitVO getOrderCommitVO() {
        return orderCommitVO;
    }

    public void setOrderCommitVO(OrderCommitVO orderCommitVO) {
        this.orderCommitVO = orderCommitVO;
    }

    public CartInfoVO getCartInfoVO() {
        return cartInfoVO;
    }

    public void setCartInfoVO(CartInfoVO cartInfoVO) {
        this.cartInfoVO = cartInfoVO;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }
}
