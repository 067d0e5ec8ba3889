/*
 * Goods entry with a category id and name, an int length, a product name and a nested Product. The
 * category accessors are spelled getcId and setcId.
 */
package com.quaviza.ljbc.shop.model;

public class MerchandiseEntity {

    private String cId;
    private String cName;
    /**
     * Primitive int, 0 until setLength is called.
     */
    private int length;
    private String productName;
    /**
     * Has a getter but no setter, so it stays null unless filled without one.
     */
    private Product product;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getProductName() {
        return productName;
    }

    public Product getProduct() {
        return product;
    }
}
