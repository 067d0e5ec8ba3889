/*
 * Location result with error code, province, address, district, city and city key. All six have
 * setters, but only district can be read back.
 */
package com.quaviza.ljbc.shop.model;

public class LocationEntity {

    /**
     * errorCode is kept as text, and nothing here checks it before the other fields are set or
     * read.
     */
    private String errorCode;
    private String province;
    private String address;
    private String district;
    private String city;
    private String cityKey;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }
}
