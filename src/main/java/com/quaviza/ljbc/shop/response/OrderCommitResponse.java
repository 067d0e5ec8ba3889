/*
 * Extends BaseRes with rows holding one relationOrderSn string, read via getRows then
 * getRelationOrderSn.
 */
package com.quaviza.ljbc.shop.response;

public class OrderCommitResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private String relationOrderSn;

        public String getRelationOrderSn() {
            return relationOrderSn;
        }
    }
}
