/*
 * Adds to Area a mutable county list that starts empty; getCounties returns the list itself, so
 * callers fill it in place.
 */
package com.quaviza.ljbc.shop.qqtheme.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {

    private List<County> counties = new ArrayList<>();

    public City(String id, String areaName) {
        super(id, areaName);
    }

    public List<County> getCounties() {
        return counties;
    }
}
