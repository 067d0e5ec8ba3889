/*
 * A leaf of the area hierarchy that only passes its id and name to Area.
 */
package com.quaviza.ljbc.shop.qqtheme.entity;

public class County extends Area {

    public County(String id, String areaName) {
        super(id, areaName);
    }
}
