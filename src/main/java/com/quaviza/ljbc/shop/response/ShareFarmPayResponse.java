/*
 * Extends BaseRes with rows holding one body string, read via getRows then getBody.
 */
package com.quaviza.ljbc.shop.response;

public class ShareFarmPayResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private String body;

        public String getBody() {
            return body;
        }
    }
}
