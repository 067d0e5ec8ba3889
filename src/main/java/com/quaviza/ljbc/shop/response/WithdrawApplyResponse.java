/*
 * Wraps a list of WithdrawApplyDetail records in one field, stored as passed without copying and
 * null until setRecordList is called.
 */
package com.quaviza.ljbc.shop.response;

import java.util.List;

public class WithdrawApplyResponse {

    private List<WithdrawApplyDetail> recordList;

    public List<WithdrawApplyDetail> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<WithdrawApplyDetail> recordList) {
        this.recordList = recordList;
    }


}
