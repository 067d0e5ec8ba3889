/*
 * Category with an int id and a display name. toString returns the name, so a widget that shows
 * objects by toString displays it.
 */
package com.quaviza.ljbc.shop.model;

public class GoodsCategory {

    private int id;
    private String name;

    public GoodsCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
