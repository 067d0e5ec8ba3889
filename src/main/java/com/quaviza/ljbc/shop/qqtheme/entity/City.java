package com.quaviza.ljbc.shop.qqtheme.entity;

import java.util.ArrayList;
import java.util.List;

public class City {

    private String id;
    private String areaName;
    private List<County> counties = new ArrayList<>();

    public City(String id, String areaName) {
        this.id = id;
        this.areaName = areaName;
    }

    public String getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
