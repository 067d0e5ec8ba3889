/*
 * Mirrors a paged history response as three nested bean levels with no logic beyond getters and
 * setters. The outer object carries status fields (success, message, total), two untyped slots
 * (data, backUrl), a wildcard footer list and one RowsBean. RowsBean holds paging numbers and a
 * list of HistoryPerformanceListBean rows. Each row stores order and member ids, an order price,
 * four graded rebate and sellback values, flags and a level. Nothing validates or links values
 * across levels: each field holds exactly what its setter last received, or the Java default when
 * never set.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class MyHistoryPermanceDetailResponse {

    /**
     * Read through isSuccess rather than getSuccess, so bean-style readers see the property as
     * success; it is false until set.
     */
    private boolean success;
    private RowsBean rows;
    /**
     * Typed as Object, so any value fits and callers must check its runtime type before casting.
     */
    private Object data;
    private String message;
    /**
     * A primitive int, so it reads 0 when never set, not null; nothing here ties it to the size of
     * the list inside rows.
     */
    private int total;
    /**
     * Also untyped; nothing in this class reads or interprets it.
     */
    private Object backUrl;
    /**
     * A wildcard list: reads yield Object elements, and the setter accepts a list of any element
     * type.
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

    public void setRows(RowsBean rows) {
        this.rows = rows;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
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

    public void setFooter(List<?> footer) {
        this.footer = footer;
    }

    /**
     * Static nested, so it can be created without an outer response; it holds one page of history
     * rows plus the paging numbers.
     */
    public static class RowsBean {

        /**
         * historyCount, pageSize and pageIndex are stored as given and default to 0; nothing
         * checks that the list length matches pageSize or that pageIndex is in range.
         */
        private int historyCount;
        private int pageSize;
        private int pageIndex;
        /**
         * Null until set; the getter hands back the same list object, so changes made through it
         * show up in this bean.
         */
        private List<HistoryPerformanceListBean> historyPerformanceList;

        public int getHistoryCount() {
            return historyCount;
        }

        public void setHistoryCount(int historyCount) {
            this.historyCount = historyCount;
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

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public List<HistoryPerformanceListBean> getHistoryPerformanceList() {
            return historyPerformanceList;
        }

        public void setHistoryPerformanceList(List<HistoryPerformanceListBean> historyPerformanceList) {
            this.historyPerformanceList = historyPerformanceList;
        }

        /**
         * One history row, also static nested so it can be built on its own; orderPrice is its
         * only double, and the other money-like values stay as Strings.
         */
        public static class HistoryPerformanceListBean {

            /**
             * fxOrderId and orderId are separate int ids, each reading 0 when unset.
             */
            private int fxOrderId;
            private int orderId;
            private String orderSn;
            /**
             * buyMemberId and memberIdLv1 to memberIdLv3 hold four member ids; the lv field
             * further down is a separate int, and nothing links it to these.
             */
            private int buyMemberId;
            private int memberIdLv1;
            private int memberIdLv2;
            private int memberIdLv3;
            private int billId;
            private int settlCycle;
            /**
             * A double, so decimal amounts are held as binary approximations, unlike the text-form
             * amounts below.
             */
            private double orderPrice;
            /**
             * Kept as text; no date parsing or format check happens here.
             */
            private String createTime;
            /**
             * The grade0 to grade3 rebate and sellback fields form two parallel sets of four
             * Strings, each set independently with no cross-check.
             */
            private String grade0Rebate;
            private String grade1Rebate;
            private String grade2Rebate;
            private String grade3Rebate;
            private String grade0SellbackPrice;
            private String grade1SellbackPrice;
            private String grade2SellbackPrice;
            private String grade3SellbackPrice;
            /**
             * isReturn, isWithdraw and fxOrderState are plain ints with no range enforced here,
             * and each reads 0 when unset.
             */
            private int isReturn;
            private String returnMoney;
            private int isWithdraw;
            private int fxOrderState;
            private String rebatePoint;
            private String pushmoney;
            private int lv;
            private String memberName;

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

            public int getBuyMemberId() {
                return buyMemberId;
            }

            public void setBuyMemberId(int buyMemberId) {
                this.buyMemberId = buyMemberId;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns the String field with declared type Object, so callers need a cast to use it
             * as a String; the paired setter still accepts only String.
             */
            public Object getGrade0Rebate() {
                return grade0Rebate;
            }

            public void setGrade0Rebate(String grade0Rebate) {
                this.grade0Rebate = grade0Rebate;
            }

            /**
             * getGrade1Rebate and getGrade2Rebate return String, while the grade0 and grade3
             * rebate getters return Object.
             */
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

            /**
             * Same Object return type as getGrade0Rebate, over the same kind of String field.
             */
            public Object getGrade3Rebate() {
                return grade3Rebate;
            }

            public void setGrade3Rebate(String grade3Rebate) {
                this.grade3Rebate = grade3Rebate;
            }

            /**
             * All four sellback getters return Object over String fields; because the setters
             * store only Strings, a cast of the result to String always succeeds, and null passes
             * through it.
             */
            public Object getGrade0SellbackPrice() {
                return grade0SellbackPrice;
            }

            public void setGrade0SellbackPrice(String grade0SellbackPrice) {
                this.grade0SellbackPrice = grade0SellbackPrice;
            }

            public Object getGrade1SellbackPrice() {
                return grade1SellbackPrice;
            }

            public void setGrade1SellbackPrice(String grade1SellbackPrice) {
                this.grade1SellbackPrice = grade1SellbackPrice;
            }

            public Object getGrade2SellbackPrice() {
                return grade2SellbackPrice;
            }

            public void setGrade2SellbackPrice(String grade2SellbackPrice) {
                this.grade2SellbackPrice = grade2SellbackPrice;
            }

            public Object getGrade3SellbackPrice() {
                return grade3SellbackPrice;
            }

            public void setGrade3SellbackPrice(String grade3SellbackPrice) {
                this.grade3SellbackPrice = grade3SellbackPrice;
            }

            public int getIsReturn() {
                return isReturn;
            }

            public void setIsReturn(int isReturn) {
                this.isReturn = isReturn;
            }

            /**
             * Same pattern again: the return type is Object, and the stored value is a String.
             */
            public Object getReturnMoney() {
                return returnMoney;
            }

            public void setReturnMoney(String returnMoney) {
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

            public void setFxOrderState(int fxOrderState) {
                this.fxOrderState = fxOrderState;
            }

            /**
             * rebatePoint and pushmoney keep String in both getter and setter, unlike returnMoney
             * above.
             */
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

            /**
             * Stored as given; no range or link to the three memberIdLv fields is enforced.
             */
            public int getLv() {
                return lv;
            }

            public void setLv(int lv) {
                this.lv = lv;
            }

            /**
             * Stored exactly as given and may be null.
             */
            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }
        }
    }
}
