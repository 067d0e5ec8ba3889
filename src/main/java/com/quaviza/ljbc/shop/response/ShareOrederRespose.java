/*
 * Extends BaseRes with rows holding shareFarmTerritoryOrderList, a summary list of orders each
 * with ids, land, state code, orderSn, money, spec, product name and count. Its nested
 * ShareFarmTerritoryOrderListBean is a separate class from the same-named one in MyFarmResponse,
 * holding order and price fields in place of growth fields, so the two are not interchangeable.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class ShareOrederRespose extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private List<ShareFarmTerritoryOrderListBean> shareFarmTerritoryOrderList;

        public List<ShareFarmTerritoryOrderListBean> getShareFarmTerritoryOrderList() {
            return shareFarmTerritoryOrderList;
        }

        public static class ShareFarmTerritoryOrderListBean {

            /**
             * id and landId are primitives, so missing values read as 0.
             */
            private int id;
            private int landId;
            private String landName;
            /**
             * An int state code, 0 when absent.
             */
            private int orderState;
            private String orderSn;
            /**
             * orderMoney and totalMoney are strings; parse before arithmetic.
             */
            private String orderMoney;
            private String specImg;
            private String productName;
            private String specName;
            private int count;
            private String totalMoney;

            public int getId() {
                return id;
            }

            public int getLandId() {
                return landId;
            }

            public String getLandName() {
                return landName;
            }

            public int getOrderState() {
                return orderState;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public String getOrderMoney() {
                return orderMoney;
            }

            public String getSpecImg() {
                return specImg;
            }

            public String getProductName() {
                return productName;
            }

            public String getSpecName() {
                return specName;
            }

            public int getCount() {
                return count;
            }

            public String getTotalMoney() {
                return totalMoney;
            }
        }
    }
}
