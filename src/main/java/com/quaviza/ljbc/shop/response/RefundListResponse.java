/*
 * Wraps after-sales entries in a single list field, stored as passed without copying and null
 * until set.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class RefundListResponse {

    private List<AfterSalesList> afterSalesList;

    public List<AfterSalesList> getAfterSalesList() {
        return afterSalesList;
    }

    public void setAfterSalesList(List<AfterSalesList> afterSalesList) {
        this.afterSalesList = afterSalesList;
    }
}
