/*
 * Extends BaseRes with rows holding one shareFarmTerritoryOrder, the detail of a single order: its
 * state and orderSn, product and spec, unit and total money with a count, land, a name, mobile and
 * address, and creation, payment name and pay time. Callers read getRows, then
 * getShareFarmTerritoryOrder, then its getters; either level is null when absent.
 */
package com.quaviza.ljbc.shop.response;

public class ShareOrderDetailResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private ShareFarmTerritoryOrderBean shareFarmTerritoryOrder;

        public ShareFarmTerritoryOrderBean getShareFarmTerritoryOrder() {
            return shareFarmTerritoryOrder;
        }

        public static class ShareFarmTerritoryOrderBean {

            /**
             * An int code, so a missing value reads as 0.
             */
            private int orderState;
            private String orderSn;
            /**
             * productId and landId are ints, so a missing id reads as 0.
             */
            private int productId;
            private String productName;
            private String specImg;
            private String specName;
            /**
             * orderMoney and totalMoney are strings, so both need parsing before any sum or
             * comparison.
             */
            private String orderMoney;
            /**
             * Primitive int; an absent count reads as 0.
             */
            private int count;
            private String totalMoney;
            private int landId;
            private String landName;
            private String name;
            /**
             * Mobile stays a string, so a leading zero or plus sign is kept.
             */
            private String mobile;
            private String addressAll;
            private String addressInfo;
            /**
             * The three times stay as text in whatever format they arrive in.
             */
            private String createTime;
            private String paymentName;
            private String payTime;

            public int getOrderState() {
                return orderState;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getSpecImg() {
                return specImg;
            }

            public String getSpecName() {
                return specName;
            }

            public String getOrderMoney() {
                return orderMoney;
            }

            public int getCount() {
                return count;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public int getLandId() {
                return landId;
            }

            public String getLandName() {
                return landName;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddressAll() {
                return addressAll;
            }

            public String getAddressInfo() {
                return addressInfo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPaymentName() {
                return paymentName;
            }

            public String getPayTime() {
                return payTime;
            }
        }
    }
}
