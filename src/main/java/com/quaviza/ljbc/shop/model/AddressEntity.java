/*
 * Holds one address record as strings: recipient name, mobile, full and detail address text, a
 * state value and province, city and area ids. Only id and state have setters. The other fields
 * stay null unless something fills them without a setter.
 */
package com.quaviza.ljbc.shop.model;

public class AddressEntity {

    private String id;
    private String memberName;
    private String mobile;
    private String addAll;
    private String addressInfo;
    /**
     * state is text, so a check on it has to compare strings, not test a flag.
     */
    private String state;
    /**
     * The three region ids are kept apart from the display text in addAll, so nothing here keeps
     * the two in step.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddAll() {
        return addAll;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAreaId() {
        return areaId;
    }
}
