/*
 * Read-only id, name and logo string for one home-page entry; each is null unless filled without a
 * setter.
 */
package com.quaviza.ljbc.shop.model;

public class HomeHallEntity {

    private String id;
    private String name;
    private String homepageLogo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHomepageLogo() {
        return homepageLogo;
    }
}
