/*
 * Holds the seven values of a WeChat pay order, each as a string, read through plain getters.
 */
package com.quaviza.ljbc.shop.response;

import com.google.gson.annotations.SerializedName;

/** A WeChat pay order as the server signs it for the app. */
public class WxResponse {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so Gson maps the JSON key package onto packageValue through this
     * annotation instead.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
