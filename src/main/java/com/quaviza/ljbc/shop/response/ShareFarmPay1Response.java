/*
 * Extends BaseRes with rows whose type adds nothing to WxResponse.
 */
package com.quaviza.ljbc.shop.response;

public class ShareFarmPay1Response extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean extends WxResponse {
    }
}
