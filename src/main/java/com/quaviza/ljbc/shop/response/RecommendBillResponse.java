/*
 * Carries one bill record as twenty-six String fields, each with its own getter and setter.
 * Nothing here parses, checks or derives a value, so amounts, flags, levels and times stay text
 * exactly as set. Any field may be null until its setter runs, and callers do all conversion
 * themselves.
 */
package com.quaviza.ljbc.shop.response;

public class RecommendBillResponse {

    /**
     * Three order identifiers sit side by side (fxOrderId, orderId, orderSn). The class keeps no
     * link between them, so each must be set on its own.
     */
    private String fxOrderId;
    private String orderId;
    private String orderSn;
    private String buyMemberId;
    /**
     * The three memberIdLv fields are independent slots: setting one never fills or clears the
     * others.
     */
    private String memberIdLv1;
    private String memberIdLv2;
    private String memberIdLv3;
    private String billId;
    private String settlCycle;
    /**
     * Kept as text, not a number. For two-decimal display a caller can pass it to
     * NumFormat.doubleForm, which turns null or "" into "0.00" and "12.5" into "12.50".
     */
    private String orderPrice;
    /**
     * Stored as the string given, with no date parsing or time zone applied here.
     */
    private String createTime;
    /**
     * grade0 to grade3 form four parallel tiers, each with a Rebate value here and a SellbackPrice
     * value below. The class does not check that tiers are filled together, and it does not add
     * them up.
     */
    private String grade0Rebate;
    private String grade1Rebate;
    private String grade2Rebate;
    private String grade3Rebate;
    /**
     * Same tier numbering as the Rebate fields above; these are also free text, with no rounding
     * or scale applied.
     */
    private String grade0SellbackPrice;
    private String grade1SellbackPrice;
    private String grade2SellbackPrice;
    private String grade3SellbackPrice;
    /**
     * isReturn and isWithdraw are String flags rather than booleans, so callers must compare text;
     * any value, including null, is accepted.
     */
    private String isReturn;
    private String returnMoney;
    private String isWithdraw;
    /**
     * rebatePoint and pushmoney are stored unformatted like the other amounts, so "" and null
     * reach the getter unchanged.
     */
    private String rebatePoint;
    private String pushmoney;
    /**
     * lv is text as well, so compare or parse it explicitly rather than relying on string order:
     * as strings, "10" sorts before "9".
     */
    private String lv;
    private String memberName;

    public String getFxOrderId() {
        return fxOrderId;
    }

    public void setFxOrderId(String fxOrderId) {
        this.fxOrderId = fxOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getBuyMemberId() {
        return buyMemberId;
    }

    public void setBuyMemberId(String buyMemberId) {
        this.buyMemberId = buyMemberId;
    }

    public String getMemberIdLv1() {
        return memberIdLv1;
    }

    public void setMemberIdLv1(String memberIdLv1) {
        this.memberIdLv1 = memberIdLv1;
    }

    public String getMemberIdLv2() {
        return memberIdLv2;
    }

    public void setMemberIdLv2(String memberIdLv2) {
        this.memberIdLv2 = memberIdLv2;
    }

    public String getMemberIdLv3() {
        return memberIdLv3;
    }

    public void setMemberIdLv3(String memberIdLv3) {
        this.memberIdLv3 = memberIdLv3;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getSettlCycle() {
        return settlCycle;
    }

    public void setSettlCycle(String settlCycle) {
        this.settlCycle = settlCycle;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGrade0Rebate() {
        return grade0Rebate;
    }

    public void setGrade0Rebate(String grade0Rebate) {
        this.grade0Rebate = grade0Rebate;
    }

    public String getGrade1Rebate() {
        return grade1Rebate;
    }

    public void setGrade1Rebate(String grade1Rebate) {
        this.grade1Rebate = grade1Rebate;
    }

    public String getGrade2Rebate() {
        return grade2Rebate;
    }

    public void setGrade2Rebate(String grade2Rebate) {
        this.grade2Rebate = grade2Rebate;
    }

    public String getGrade3Rebate() {
        return grade3Rebate;
    }

    public void setGrade3Rebate(String grade3Rebate) {
        this.grade3Rebate = grade3Rebate;
    }

    public String getGrade0SellbackPrice() {
        return grade0SellbackPrice;
    }

    public void setGrade0SellbackPrice(String grade0SellbackPrice) {
        this.grade0SellbackPrice = grade0SellbackPrice;
    }

    public String getGrade1SellbackPrice() {
        return grade1SellbackPrice;
    }

    public void setGrade1SellbackPrice(String grade1SellbackPrice) {
        this.grade1SellbackPrice = grade1SellbackPrice;
    }

    public String getGrade2SellbackPrice() {
        return grade2SellbackPrice;
    }

    public void setGrade2SellbackPrice(String grade2SellbackPrice) {
        this.grade2SellbackPrice = grade2SellbackPrice;
    }

    public String getGrade3SellbackPrice() {
        return grade3SellbackPrice;
    }

    public void setGrade3SellbackPrice(String grade3SellbackPrice) {
        this.grade3SellbackPrice = grade3SellbackPrice;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public String getIsWithdraw() {
        return isWithdraw;
    }

    public void setIsWithdraw(String isWithdraw) {
        this.isWithdraw = isWithdraw;
    }

    public String getRebatePoint() {
        return rebatePoint;
    }

    public void setRebatePoint(String rebatePoint) {
        this.rebatePoint = rebatePoint;
    }

    public String getPushmoney() {
        return pushmoney;
    }

    public void setPushmoney(String pushmoney) {
        this.pushmoney = pushmoney;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
