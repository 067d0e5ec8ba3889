/*
 * Wraps one UserInfo member inside a rows object; getRows().getMember() reaches it, with null at
 * either step when unset.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.UserInfo;

public class UserResponse extends BaseRes {

    private RowsBean rows;

    public RowsBean getRows() {
        return rows;
    }

    public static class RowsBean {

        private UserInfo member;

        public UserInfo getMember() {
            return member;
        }
    }
}
