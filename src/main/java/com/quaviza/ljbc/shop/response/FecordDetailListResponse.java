/*
 * Wraps one RecordDetailResponse under the property recordDetail, exposed only through a plain
 * getter and setter pair.
 */
package com.quaviza.ljbc.shop.response;

public class FecordDetailListResponse {
    private RecordDetailResponse recordDetail;

    public RecordDetailResponse getRecordDetail() {
        return recordDetail;
    }

    public void setRecordDetail(RecordDetailResponse recordDetail) {
        this.recordDetail = recordDetail;
    }
}
