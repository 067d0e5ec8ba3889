package com.quaviza.ljbc.shop.qqtheme.entity;

public class County {

    private String id;
    private String areaName;

    public County(String id, String areaName) {
        this.id = id;
        this.areaName = areaName;
    }

    public String getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }
}
