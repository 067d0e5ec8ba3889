package com.quaviza.ljbc.shop.qqtheme.entity;

/** A region of the address picker: its region id and name. */
public abstract class Area {

    private String id;
    private String areaName;

    protected Area(String id, String areaName) {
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
