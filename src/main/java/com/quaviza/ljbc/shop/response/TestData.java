/*
 * Holds payment-related values as thirteen String fields with plain getters and setters. Nothing
 * is validated, converted or computed, so each getter returns exactly what was last set, or null.
 */
package com.quaviza.ljbc.shop.response;

public class TestData {
    private String relationOrderSn;
    /**
     * payAmount is text. NumFormat.doubleForm can render it to two decimals, turning "" into
     * "0.00", but a non-numeric value makes that call throw.
     */
    private String payAmount;
    /**
     * isBanlancePay and isPaid are String flags, not booleans: callers compare text, and null is a
     * possible value.
     */
    private String isBanlancePay;
    private String balancePwd;
    private String paymentCode;
    private String paymentName;
    private String paySessionstr;
    private String isPaid;
    private String goJumpPayfor;
    /**
     * The three fields ending in VO are declared as String, not as objects, so any structured
     * content must be encoded and decoded by callers.
     */
    private String payOrderAllsVO;
    private String banlancePayMoneyVO;
    private String banlancePayVO;
    private String productName;

    public String getRelationOrderSn() {
        return relationOrderSn;
    }

    public void setRelationOrderSn(String relationOrderSn) {
        this.relationOrderSn = relationOrderSn;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getIsBanlancePay() {
        return isBanlancePay;
    }

    public void setIsBanlancePay(String isBanlancePay) {
        this.isBanlancePay = isBanlancePay;
    }

    public String getBalancePwd() {
        return balancePwd;
    }

    public void setBalancePwd(String balancePwd) {
        this.balancePwd = balancePwd;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPaySessionstr() {
        return paySessionstr;
    }

    public void setPaySessionstr(String paySessionstr) {
        this.paySessionstr = paySessionstr;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getGoJumpPayfor() {
        return goJumpPayfor;
    }

    public void setGoJumpPayfor(String goJumpPayfor) {
        this.goJumpPayfor = goJumpPayfor;
    }

    public String getPayOrderAllsVO() {
        return payOrderAllsVO;
    }

    public void setPayOrderAllsVO(String payOrderAllsVO) {
        this.payOrderAllsVO = payOrderAllsVO;
    }

    public String getBanlancePayMoneyVO() {
        return banlancePayMoneyVO;
    }

    public void setBanlancePayMoneyVO(String banlancePayMoneyVO) {
        this.banlancePayMoneyVO = banlancePayMoneyVO;
    }

    public String getBanlancePayVO() {
        return banlancePayVO;
    }

    public void setBanlancePayVO(String banlancePayVO) {
        this.banlancePayVO = banlancePayVO;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
