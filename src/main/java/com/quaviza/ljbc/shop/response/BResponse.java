/*
 * Extends BaseRes with a rows object whose fxOrderList holds entries of orderSn, createTime and
 * orderPrice. Callers walk getRows, getFxOrderList, then each entry's getters; any level is null
 * when absent.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class BResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private List<FxOrderListBean> fxOrderList;

        public List<FxOrderListBean> getFxOrderList() {
            return fxOrderList;
        }

        public static class FxOrderListBean {

            private String orderSn;
            private String createTime;
            /**
             * A double, so values such as 0.1 are binary approximations.
             */
            private double orderPrice;

            public String getOrderSn() {
                return orderSn;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getOrderPrice() {
                return orderPrice;
            }
        }
    }
}
