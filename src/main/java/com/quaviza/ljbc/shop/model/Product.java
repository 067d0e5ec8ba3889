/*
 * Read-only product summary: int id, name1, description, main image, price, virtual sales and
 * comment count. The last three are strings.
 */
package com.quaviza.ljbc.shop.model;

public class Product {

    /**
     * Primitive int id, 0 unless filled, unlike the string product ids on order lines.
     */
    private int id;
    private String name1;
    private String description;
    private String masterImg;
    private String malMobilePrice;
    private String virtualSales;
    private String commentsNumber;

    public int getId() {
        return id;
    }

    public String getName1() {
        return name1;
    }

    public String getDescription() {
        return description;
    }

    public String getMasterImg() {
        return masterImg;
    }

    public String getMalMobilePrice() {
        return malMobilePrice;
    }

    public String getVirtualSales() {
        return virtualSales;
    }

    public String getCommentsNumber() {
        return commentsNumber;
    }
}
