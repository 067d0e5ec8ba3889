/*
 * Groups the data for one refund application: an order, its product list and the refund info, each
 * held as the reference passed to its setter.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.OrderEntity;
import com.quaviza.ljbc.shop.model.OrderProductEntity;
import com.quaviza.ljbc.shop.model.RefundInfoEntity;

import java.util.List;

public class RefundApplicationDetailsResponse {
    private OrderEntity order;
    /**
     * The list is stored as given, not copied, so later changes made through the caller's
     * reference show through getOrderProductList; it is null until set.
     */
    private List<OrderProductEntity> orderProductList;
    private RefundInfoEntity refundInfo;

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public List<OrderProductEntity> getOrderProductList() {
        return orderProductList;
    }

    public void setOrderProductList(List<OrderProductEntity> orderProductList) {
        this.orderProductList = orderProductList;
    }

    public RefundInfoEntity getRefundInfo() {
        return refundInfo;
    }

    public void setRefundInfo(RefundInfoEntity refundInfo) {
        this.refundInfo = refundInfo;
    }
}
