/*
 * Adds to Area a mutable city list, starting empty, which getCities returns itself for callers to
 * fill in place.
 */
package com.quaviza.ljbc.shop.qqtheme.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {

    private List<City> cities = new ArrayList<>();

    public Province(String id, String areaName) {
        super(id, areaName);
    }

    public List<City> getCities() {
        return cities;
    }
}
