/*
 * One withdrawal application: a numeric id, with amount, time and status kept as the strings
 * received, unparsed.
 */
package com.quaviza.ljbc.shop.response;

public class WithdrawApplyDetail {

    private int applyId;
    /**
     * Money stays a string, so no rounding happens here.
     */
    private String applyMoney;
    private String applyTime;
    private String wrStatus;

    public int getApplyId() {
        return applyId;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getWrStatus() {
        return wrStatus;
    }
}
