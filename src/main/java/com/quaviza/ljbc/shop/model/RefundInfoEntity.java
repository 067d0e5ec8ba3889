/*
 * Read-only refund details as strings: order serial, creation time, state, refuse reason, remark,
 * refund amount, question text and an image. Each is null unless filled without a setter.
 */
package com.quaviza.ljbc.shop.model;

public class RefundInfoEntity {

    private String orderSn;
    private String createTime;
    /**
     * State is text, and no code here ties refuseReason to any particular state value.
     */
    private String state;
    private String refuseReason;
    private String remark;
    private String refundMoney;
    private String question;
    private String image;

    public String getOrderSn() {
        return orderSn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getState() {
        return state;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getRemark() {
        return remark;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public String getQuestion() {
        return question;
    }

    public String getImage() {
        return image;
    }
}
