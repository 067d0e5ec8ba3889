/*
 * Read-only order summary. It holds the order id and serial, the state, the buyer's name, mobile
 * and address, the seller's id, name and logo, an update time and a payment name. It also has
 * three money amounts, an after-sale state and the order's product lines, all values held as
 * strings.
 */
package com.quaviza.ljbc.shop.model;

import java.util.List;

public class OrderEntity {

    private String id;
    private String orderSn;
    /**
     * Order and after-sale states are text, so checks on them compare strings.
     */
    private String orderState;
    private String name;
    private String mobile;
    private String addressAll;
    private String addressInfo;
    private String sellerId;
    private String sellerName;
    /**
     * OrderHeadEntity names this image field sellerImg, so moving data between the two must map
     * sellerLogo to sellerImg.
     */
    private String sellerLogo;
    private String updateTime;
    private String paymentName;
    /**
     * Product, logistics and order amounts are separate strings; nothing here computes the order
     * total from the other two.
     */
    private String moneyProduct;
    private String moneyLogistics;
    private String moneyOrder;
    private String afterSaleState;
    /**
     * Each line carries its own order id and serial fields, and nothing here keeps them equal to
     * this order's id and orderSn.
     */
    private List<OrderProductEntity> orderProductList;

    public String getId() {
        return id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddressAll() {
        return addressAll;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerLogo() {
        return sellerLogo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getMoneyProduct() {
        return moneyProduct;
    }

    public String getMoneyLogistics() {
        return moneyLogistics;
    }

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public String getAfterSaleState() {
        return afterSaleState;
    }

    public List<OrderProductEntity> getOrderProductList() {
        return orderProductList;
    }
}
