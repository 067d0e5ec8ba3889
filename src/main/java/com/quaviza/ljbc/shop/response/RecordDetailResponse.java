/*
 * Holds four strings behind getters: applyMoney, wrStatus, refuseReason and applyRemark. All
 * arrive as raw text, with no parsing or setters here.
 */
package com.quaviza.ljbc.shop.response;

public class RecordDetailResponse {

    private String applyMoney;
    private String wrStatus;
    private String refuseReason;
    private String applyRemark;

    public String getApplyMoney() {
        return applyMoney;
    }

    public String getWrStatus() {
        return wrStatus;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getApplyRemark() {
        return applyRemark;
    }
}
