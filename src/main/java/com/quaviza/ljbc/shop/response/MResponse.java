/*
 * Extends BaseRes with rows holding a single myperformance string, read via getRows then
 * getMyperformance.
 */
package com.quaviza.ljbc.shop.response;

public class MResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private String myperformance;

        public String getMyperformance() {
            return myperformance;
        }
    }
}
