/*
 * Collects a ProductBackResponse, an OrderProductEntity, a SellerAddress and an OrderEntity in one
 * object. Each field is stored and returned as the same reference with no checks. Nothing ties the
 * product, the return record and the order to one another.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.OrderEntity;
import com.quaviza.ljbc.shop.model.OrderProductEntity;

public class ReFundDetailResponse {
    /**
     * Named memberProductBack but typed ProductBackResponse, so the accessors follow the field
     * name, not the type.
     */
    private ProductBackResponse memberProductBack;
    private OrderProductEntity orderProduct;
    private SellerAddress sellerAddress;
    private OrderEntity order;

    public ProductBackResponse getMemberProductBack() {
        return memberProductBack;
    }

    public void setMemberProductBack(ProductBackResponse memberProductBack) {
        this.memberProductBack = memberProductBack;
    }

    public OrderProductEntity getOrderProduct() {
        return orderProduct;
    }

    public void setOrderProduct(OrderProductEntity orderProduct) {
        this.orderProduct = orderProduct;
    }

    public SellerAddress getSellerAddress() {
        return sellerAddress;
    }

    public void setSellerAddress(SellerAddress sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }
}
