/*
 * Holds eleven string fields behind getters: id, createTime, remark, question and image, two state
 * strings, logistics name and number, backMoney and refuseReason. Nothing here parses or sets
 * them, so states and amounts reach callers as raw text and any field is null when absent.
 */
package com.quaviza.ljbc.shop.response;

public class ProductBackResponse {

    private String id;
    private String createTime;
    private String remark;
    private String question;
    private String image;
    private String stateReturn;
    private String stateMoney;
    private String logisticsName;
    private String logisticsNumber;
    private String backMoney;
    private String refuseReason;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getQuestion() {
        return question;
    }

    public String getImage() {
        return image;
    }

    public String getStateReturn() {
        return stateReturn;
    }

    public String getStateMoney() {
        return stateMoney;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public String getRefuseReason() {
        return refuseReason;
    }
}
