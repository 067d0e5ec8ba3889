/*
 * Write-only region record: id, regionName and parentId have setters but no getters, so this class
 * never exposes them.
 */
package com.quaviza.ljbc.shop.model;

public class City {

    private String id;
    private String regionName;
    private String parentId;

    public void setId(String id) {
        this.id = id;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
