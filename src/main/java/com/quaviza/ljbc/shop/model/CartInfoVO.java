/*
 * Cart summary: per-seller groups of cart lines plus amount strings for the checked discounted
 * total, the logistics fee and the final amount. getCartListVOs returns the stored list itself, so
 * changes made through it show up here.
 */
package com.quaviza.ljbc.shop.model;

import java.util.List;

public class CartInfoVO {

    private List<CartListEntity> cartListVOs;
    /**
     * The three amounts are separate strings; nothing here derives one from the others.
     */
    private String checkedDiscountedCartAmount;
    private String logisticsFeeAmount;
    private String finalAmount;

    public List<CartListEntity> getCartListVOs() {
        return cartListVOs;
    }

    public String getCheckedDiscountedCartAmount() {
        return checkedDiscountedCartAmount;
    }

    public String getLogisticsFeeAmount() {
        return logisticsFeeAmount;
    }

    public String getFinalAmount() {
        return finalAmount;
    }
}
