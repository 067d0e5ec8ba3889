/*
 * Reads and writes two preference values through SPUtils: the stored user ID, which reads as an
 * empty string when absent, and an authorization flag, which reads as false until setAuthorization
 * stores true.
 */
package com.quaviza.ljbc.shop.dataprovider;

import android.content.Context;

import com.quaviza.ljbc.shop.util.SPUtils;

public class SharedPreferencesProvider {
    private final String USERID = "userID";
    private final String isAuthorization = "isAuthorization";
    private Context mContext;

    public SharedPreferencesProvider(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 查询id 的SP
     */
    public String getUserIDSP() {
        return (String) SPUtils.get(mContext, USERID, "");
    }

    /**
     * 把id 存进SP
     */
    public void setUserIDSP(String value) {
        SPUtils.put(mContext, USERID, value);
    }
    /**
     * remove id 的SP
     */
    public void removeUserIDSP() {
        SPUtils.remove(mContext, USERID);
    }

    /**
     * 查询是否已授权
     */
    public boolean isAuthorization() {
        return (boolean) SPUtils.get(mContext, isAuthorization, false);
    }

    /**
     * 记录为已授权
     */
    public void setAuthorization() {
        // Nothing here resets the flag, so once stored it stays true.
        SPUtils.put(mContext, isAuthorization, true);
    }
}
