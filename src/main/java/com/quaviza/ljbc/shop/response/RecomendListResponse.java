/*
 * Holds a list of RecommendBillResponse under the name fxOrderList; the setter keeps the caller's
 * list, so later edits to it show through.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class RecomendListResponse {
    private List<RecommendBillResponse> fxOrderList;

    public List<RecommendBillResponse> getFxOrderList() {
        return fxOrderList;
    }

    public void setFxOrderList(List<RecommendBillResponse> fxOrderList) {
        this.fxOrderList = fxOrderList;
    }
}
