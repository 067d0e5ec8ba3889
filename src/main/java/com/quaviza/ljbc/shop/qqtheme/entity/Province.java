package com.quaviza.ljbc.shop.qqtheme.entity;

import java.util.ArrayList;
import java.util.List;

public class Province {

    private String id;
    private String areaName;
    private List<City> cities = new ArrayList<>();

    public Province(String id, String areaName) {
        this.id = id;
        this.areaName = areaName;
    }

    public String getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
