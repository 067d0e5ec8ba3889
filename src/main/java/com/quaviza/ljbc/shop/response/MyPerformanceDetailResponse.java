/*
 * Carries a result envelope whose rows part wraps a list of per-order records. Each record holds
 * prices, numbered-grade scales, rebates, sell-back prices, three levels of member ids and state
 * codes. Each of the three types only stores what its setters receive and returns it from its
 * getters. No method computes, checks or links values, so calls can come in any order. Data nests
 * three deep: the outer object holds a RowsBean, which holds a List of MyperformanceOrderBean.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class MyPerformanceDetailResponse {

    /**
     * Read through isSuccess rather than getSuccess, as the JavaBean convention names boolean
     * getters; it reads false until set.
     */
    private boolean success;
    /**
     * Null on a new instance, so chaining getRows().getMyperformanceOrder() before setRows throws
     * NullPointerException.
     */
    private RowsBean rows;
    /**
     * Declared as Object, so any value fits and a caller must check its runtime type before
     * casting; null when unset.
     */
    private Object data;
    private Object message;
    /**
     * Not tied to the order list: nothing here keeps it equal to the number of records, so total 5
     * beside a two-element list is accepted.
     */
    private int total;
    private Object backUrl;
    /**
     * The wildcard element type means elements read back as Object, and only null can be added
     * through this reference.
     */
    private List<?> footer;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public RowsBean getRows() {
        return rows;
    }

    /**
     * Keeps the caller's reference without copying, so later changes to that RowsBean show through
     * getRows.
     */
    public void setRows(RowsBean rows) {
        this.rows = rows;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Object getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(Object backUrl) {
        this.backUrl = backUrl;
    }

    /**
     * Returns the stored list instance, or null if setFooter was never called.
     */
    public List<?> getFooter() {
        return footer;
    }

    /**
     * Stores the list reference as given, so the caller and this object share it.
     */
    public void setFooter(List<?> footer) {
        this.footer = footer;
    }

    /**
     * Wraps only the order list; unlike the rows type in NResponse it has no paging fields.
     */
    public static class RowsBean {
        /**
         * May be null or empty, and callers see these as different states: null until set, empty
         * only if an empty list is stored.
         */
        private List<MyperformanceOrderBean> myperformanceOrder;

        public List<MyperformanceOrderBean> getMyperformanceOrder() {
            return myperformanceOrder;
        }

        public void setMyperformanceOrder(List<MyperformanceOrderBean> myperformanceOrder) {
            this.myperformanceOrder = myperformanceOrder;
        }

        /**
         * Unset primitive fields read as 0 or 0.0 while unset Object fields read as null, so
         * absence shows differently depending on the field type.
         */
        public static class MyperformanceOrderBean {

            /**
             * fxOrderId and orderId are separate ints; nothing here requires them to match or be
             * nonzero.
             */
            private int fxOrderId;
            private int orderId;
            private String orderSn;
            private int billId;
            private int settlCycle;
            /**
             * orderPrice and orderProfits are independent doubles; no method derives profit from
             * price or from the scales below.
             */
            private double orderPrice;
            private double orderProfits;
            /**
             * grade1Scale and grade2Scale are stored as given, with no range such as 0 to 1
             * enforced.
             */
            private double grade1Scale;
            private double grade2Scale;
            /**
             * Kept as a String, so no date parsing or format check happens when it is set.
             */
            private String createTime;
            /**
             * Grades 0 and 3 are Object while grades 1 and 2 are double, so getGrade0Rebate
             * returns null when unset but getGrade1Rebate returns 0.0.
             */
            private Object grade0Rebate;
            private double grade1Rebate;
            private double grade2Rebate;
            private Object grade3Rebate;
            /**
             * An int rather than a boolean; any value is accepted, not only 0 or 1.
             */
            private int isReturn;
            private Object returnMoney;
            private int isWithdraw;
            /**
             * A state code held as a plain int with no enum or range check.
             */
            private int fxOrderState;
            private Object backMoney;
            private String mobile;
            /**
             * myRebate and rebateTotal are stored separately; rebateTotal is not computed from the
             * grade rebates or from myRebate.
             */
            private double myRebate;
            private double rebateTotal;
            /**
             * type, moneyOrder, rebatePoint and pushmoney are all Object, so each needs a runtime
             * type check before use.
             */
            private Object type;
            private Object moneyOrder;
            private Object rebatePoint;
            private Object pushmoney;
            /**
             * Same split as the rebates: grades 0 and 3 are Object, grades 1 and 2 are double.
             */
            private Object grade0SellbackPrice;
            private double grade1SellbackPrice;
            private double grade2SellbackPrice;
            private Object grade3SellbackPrice;
            /**
             * Three ints that read 0 when unset, so an unset id cannot be told apart from an id of
             * 0.
             */
            private int memberIdLv1;
            private int memberIdLv2;
            private int memberIdLv3;
            private int lv;
            private Object memberName;
            /**
             * buyMemberId is independent of the three level ids above; nothing links them.
             */
            private int buyMemberId;

            public int getFxOrderId() {
                return fxOrderId;
            }

            public void setFxOrderId(int fxOrderId) {
                this.fxOrderId = fxOrderId;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public int getBillId() {
                return billId;
            }

            public void setBillId(int billId) {
                this.billId = billId;
            }

            public int getSettlCycle() {
                return settlCycle;
            }

            public void setSettlCycle(int settlCycle) {
                this.settlCycle = settlCycle;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(double orderPrice) {
                this.orderPrice = orderPrice;
            }

            public double getOrderProfits() {
                return orderProfits;
            }

            public void setOrderProfits(double orderProfits) {
                this.orderProfits = orderProfits;
            }

            public double getGrade1Scale() {
                return grade1Scale;
            }

            public void setGrade1Scale(double grade1Scale) {
                this.grade1Scale = grade1Scale;
            }

            public double getGrade2Scale() {
                return grade2Scale;
            }

            public void setGrade2Scale(double grade2Scale) {
                this.grade2Scale = grade2Scale;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns the stored Object or null; callers wanting a number must cast or convert it.
             */
            public Object getGrade0Rebate() {
                return grade0Rebate;
            }

            public void setGrade0Rebate(Object grade0Rebate) {
                this.grade0Rebate = grade0Rebate;
            }

            /**
             * Returns 0.0 when never set, which cannot be told apart from a real zero rebate.
             */
            public double getGrade1Rebate() {
                return grade1Rebate;
            }

            public void setGrade1Rebate(double grade1Rebate) {
                this.grade1Rebate = grade1Rebate;
            }

            public double getGrade2Rebate() {
                return grade2Rebate;
            }

            public void setGrade2Rebate(double grade2Rebate) {
                this.grade2Rebate = grade2Rebate;
            }

            public Object getGrade3Rebate() {
                return grade3Rebate;
            }

            public void setGrade3Rebate(Object grade3Rebate) {
                this.grade3Rebate = grade3Rebate;
            }

            public int getIsReturn() {
                return isReturn;
            }

            public void setIsReturn(int isReturn) {
                this.isReturn = isReturn;
            }

            public Object getReturnMoney() {
                return returnMoney;
            }

            public void setReturnMoney(Object returnMoney) {
                this.returnMoney = returnMoney;
            }

            public int getIsWithdraw() {
                return isWithdraw;
            }

            public void setIsWithdraw(int isWithdraw) {
                this.isWithdraw = isWithdraw;
            }

            public int getFxOrderState() {
                return fxOrderState;
            }

            /**
             * Stores whatever code is passed; there is no transition rule between states.
             */
            public void setFxOrderState(int fxOrderState) {
                this.fxOrderState = fxOrderState;
            }

            public Object getBackMoney() {
                return backMoney;
            }

            public void setBackMoney(Object backMoney) {
                this.backMoney = backMoney;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public double getMyRebate() {
                return myRebate;
            }

            public void setMyRebate(double myRebate) {
                this.myRebate = myRebate;
            }

            public double getRebateTotal() {
                return rebateTotal;
            }

            public void setRebateTotal(double rebateTotal) {
                this.rebateTotal = rebateTotal;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public Object getMoneyOrder() {
                return moneyOrder;
            }

            public void setMoneyOrder(Object moneyOrder) {
                this.moneyOrder = moneyOrder;
            }

            public Object getRebatePoint() {
                return rebatePoint;
            }

            public void setRebatePoint(Object rebatePoint) {
                this.rebatePoint = rebatePoint;
            }

            public Object getPushmoney() {
                return pushmoney;
            }

            public void setPushmoney(Object pushmoney) {
                this.pushmoney = pushmoney;
            }

            public Object getGrade0SellbackPrice() {
                return grade0SellbackPrice;
            }

            public void setGrade0SellbackPrice(Object grade0SellbackPrice) {
                this.grade0SellbackPrice = grade0SellbackPrice;
            }

            public double getGrade1SellbackPrice() {
                return grade1SellbackPrice;
            }

            public void setGrade1SellbackPrice(double grade1SellbackPrice) {
                this.grade1SellbackPrice = grade1SellbackPrice;
            }

            public double getGrade2SellbackPrice() {
                return grade2SellbackPrice;
            }

            public void setGrade2SellbackPrice(double grade2SellbackPrice) {
                this.grade2SellbackPrice = grade2SellbackPrice;
            }

            public Object getGrade3SellbackPrice() {
                return grade3SellbackPrice;
            }

            public void setGrade3SellbackPrice(Object grade3SellbackPrice) {
                this.grade3SellbackPrice = grade3SellbackPrice;
            }

            public int getMemberIdLv1() {
                return memberIdLv1;
            }

            public void setMemberIdLv1(int memberIdLv1) {
                this.memberIdLv1 = memberIdLv1;
            }

            public int getMemberIdLv2() {
                return memberIdLv2;
            }

            public void setMemberIdLv2(int memberIdLv2) {
                this.memberIdLv2 = memberIdLv2;
            }

            public int getMemberIdLv3() {
                return memberIdLv3;
            }

            public void setMemberIdLv3(int memberIdLv3) {
                this.memberIdLv3 = memberIdLv3;
            }

            public int getLv() {
                return lv;
            }

            public void setLv(int lv) {
                this.lv = lv;
            }

            public Object getMemberName() {
                return memberName;
            }

            public void setMemberName(Object memberName) {
                this.memberName = memberName;
            }

            public int getBuyMemberId() {
                return buyMemberId;
            }

            /**
             * Like every setter in this record, it overwrites without checks, so setting 0 reads
             * back the same as never setting it.
             */
            public void setBuyMemberId(int buyMemberId) {
                this.buyMemberId = buyMemberId;
            }
        }
    }
}
