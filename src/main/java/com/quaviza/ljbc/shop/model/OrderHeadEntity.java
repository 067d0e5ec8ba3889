/*
 * Mutable header data for one order: order id, state and the seller's name, image and id.
 */
package com.quaviza.ljbc.shop.model;

public class OrderHeadEntity {

    /**
     * Has a setter but no getter, so this class never reads it back.
     */
    private String orderId;
    private String orderState;
    private String sellerName;
    /**
     * Named sellerImg here, where OrderEntity uses sellerLogo for the seller's image.
     */
    private String sellerImg;
    private String sellerId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerImg() {
        return sellerImg;
    }

    public void setSellerImg(String sellerImg) {
        this.sellerImg = sellerImg;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
