/*
 * Adds a single rows value, of caller-chosen type T, on top of BaseRes.
 */
package com.quaviza.ljbc.shop.response;

public class BaseResponse<T> extends BaseRes {

    private T rows;

    public T getRows() {
        return rows;
    }

    public void setRows(T rows) {
        this.rows = rows;
    }
}
