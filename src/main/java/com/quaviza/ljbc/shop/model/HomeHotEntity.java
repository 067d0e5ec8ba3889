/*
 * Read-only home-page item: id, a reference id, name1, description, two image strings, a price
 * string, a data type and a link string.
 */
package com.quaviza.ljbc.shop.model;

public class HomeHotEntity {

    private String id;
    private String refId;
    private String name1;
    private String description;
    private String image;
    private String masterImg;
    /**
     * The price is text and uses the same field name as Product's price, malMobilePrice.
     */
    private String malMobilePrice;
    /**
     * dataType is text with no values defined in this class, so any branching on it is left to its
     * users.
     */
    private String dataType;
    private String linkUrl;

    public String getId() {
        return id;
    }

    public String getRefId() {
        return refId;
    }

    public String getName1() {
        return name1;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getMasterImg() {
        return masterImg;
    }

    public String getMalMobilePrice() {
        return malMobilePrice;
    }

    public String getDataType() {
        return dataType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
