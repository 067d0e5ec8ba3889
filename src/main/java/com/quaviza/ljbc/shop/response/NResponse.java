/*
 * Carries the same envelope fields as MyPerformanceDetailResponse, but its rows part adds paging
 * figures beside a list of order records. Those records match MyperformanceOrderBean field for
 * field. The three nested types only hold values: setters overwrite, getters return what was
 * stored, and nothing recomputes counts or page positions. Because these are distinct classes, an
 * object of one cannot be passed where its counterpart in MyPerformanceDetailResponse is expected.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class NResponse {

    /**
     * Read through isSuccess; false on a new instance.
     */
    private boolean success;
    /**
     * Null until setRows is called, so reading paging fields on a new response throws
     * NullPointerException.
     */
    private RowsBean rows;
    /**
     * data and message are Object, so callers must check the runtime type; both are null by
     * default.
     */
    private Object data;
    private Object message;
    /**
     * Independent of fxOrderCount inside rows; the two may disagree, for example total 0 while
     * fxOrderCount is 12.
     */
    private int total;
    private Object backUrl;
    /**
     * With a wildcard element type, elements read as Object and only null can be added through
     * this reference.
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
     * Keeps the given reference, so the caller and this response share the same RowsBean.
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

    public List<?> getFooter() {
        return footer;
    }

    /**
     * No copy is made, so later edits to the caller's list appear here.
     */
    public void setFooter(List<?> footer) {
        this.footer = footer;
    }

    /**
     * Adds three paging ints to the order list; none is derived from the list, so fxOrderCount may
     * differ from fxOrderList.size().
     */
    public static class RowsBean {

        /**
         * Stored as given, with no rule on whether counting starts at 0 or 1; negative values are
         * accepted.
         */
        private int pageIndex;
        private int fxOrderCount;
        /**
         * No check links it to the list: with pageSize 10, a list of 25 records is still accepted.
         */
        private int pageSize;
        /**
         * Null until set; an empty list is a distinct state that only setFxOrderList can create.
         */
        private List<FxOrderListBean> fxOrderList;

        public int getFxOrderCount() {
            return fxOrderCount;
        }

        /**
         * Overwrites the count only; the list is not resized or checked.
         */
        public void setFxOrderCount(int fxOrderCount) {
            this.fxOrderCount = fxOrderCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        /**
         * Changing the index does not touch the stored list, which still holds whatever page was
         * set before.
         */
        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public List<FxOrderListBean> getFxOrderList() {
            return fxOrderList;
        }

        /**
         * Replaces the list reference wholesale; it is not merged with a previous page.
         */
        public void setFxOrderList(List<FxOrderListBean> fxOrderList) {
            this.fxOrderList = fxOrderList;
        }

        /**
         * Holds the same fields, with the same types, as MyperformanceOrderBean; a change to one
         * record class is not reflected in the other.
         */
        public static class FxOrderListBean {

            /**
             * Ids are plain ints that read 0 when unset, so a missing id looks like id 0.
             */
            private int fxOrderId;
            private int orderId;
            private String orderSn;
            private int billId;
            private int settlCycle;
            /**
             * Price, profit and the two grade scales are separate doubles; for example, a price of
             * 100 and a scale of 0.1 do not produce any stored rebate here.
             */
            private double orderPrice;
            private double orderProfits;
            private double grade1Scale;
            private double grade2Scale;
            /**
             * Held as a String with no parsing, so any text is accepted.
             */
            private String createTime;
            /**
             * Object-typed while the grade 1 and 2 rebates are double: when unset, this returns
             * null but getGrade1Rebate returns 0.0.
             */
            private Object grade0Rebate;
            private double grade1Rebate;
            private double grade2Rebate;
            private Object grade3Rebate;
            /**
             * isReturn and isWithdraw are ints, so values other than 0 and 1 are stored without
             * complaint.
             */
            private int isReturn;
            private Object returnMoney;
            private int isWithdraw;
            /**
             * A state code with no enumeration behind it in this class.
             */
            private int fxOrderState;
            private Object backMoney;
            private String mobile;
            /**
             * rebateTotal is not the sum of the grade rebates; each is set on its own.
             */
            private double myRebate;
            private double rebateTotal;
            /**
             * These four Object fields need runtime type checks before any numeric use.
             */
            private Object type;
            private Object moneyOrder;
            private Object rebatePoint;
            private Object pushmoney;
            /**
             * Follows the rebate pattern: grades 0 and 3 are Object, grades 1 and 2 are double.
             */
            private Object grade0SellbackPrice;
            private double grade1SellbackPrice;
            private double grade2SellbackPrice;
            private Object grade3SellbackPrice;
            /**
             * Three level ids with no ordering or uniqueness rule; the same id may be stored in
             * all three.
             */
            private int memberIdLv1;
            private int memberIdLv2;
            private int memberIdLv3;
            private int lv;
            /**
             * Object rather than String, so using it as text needs an instanceof check.
             */
            private Object memberName;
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
             * Yields null when unset; callers comparing rebates across grades must handle both
             * null and double.
             */
            public Object getGrade0Rebate() {
                return grade0Rebate;
            }

            public void setGrade0Rebate(Object grade0Rebate) {
                this.grade0Rebate = grade0Rebate;
            }

            public double getGrade1Rebate() {
                return grade1Rebate;
            }

            public void setGrade1Rebate(double grade1Rebate) {
                this.grade1Rebate = grade1Rebate;
            }

            /**
             * Returns 0.0 when unset, so an absent rebate cannot be told apart from a zero one
             * here.
             */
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
             * Stores any int; no transition between states is enforced.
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

            /**
             * Changes only rebateTotal; myRebate and the grade rebates keep their values.
             */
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

            /**
             * Sets grade 1 only; the other three grades are untouched.
             */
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
             * Like every setter in this record, it is a plain overwrite: calling it twice keeps
             * only the second value.
             */
            public void setBuyMemberId(int buyMemberId) {
                this.buyMemberId = buyMemberId;
            }
        }
    }
}
