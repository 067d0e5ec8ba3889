/*
 * Extends BaseRes with rows holding one orderState string, read via getRows then getOrderState.
 */
package com.quaviza.ljbc.shop.response;

public class PayStateResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private String orderState;

        public String getOrderState() {
            return orderState;
        }
    }
}
