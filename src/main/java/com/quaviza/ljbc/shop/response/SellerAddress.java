/*
 * Holds five seller address strings behind getters: addAll, addressInfo, sellerName, zipCode and
 * phone. Zip code and phone stay text, so leading zeros survive.
 */
package com.quaviza.ljbc.shop.response;

public class SellerAddress {

    private String addAll;
    private String addressInfo;
    private String sellerName;
    private String zipCode;
    private String phone;

    public String getAddAll() {
        return addAll;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getPhone() {
        return phone;
    }
}
