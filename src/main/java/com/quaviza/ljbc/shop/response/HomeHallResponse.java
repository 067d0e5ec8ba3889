/*
 * Holds a list of HomeHallEntity values behind a getter, null until filled.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.HomeHallEntity;

import java.util.List;

public class HomeHallResponse {

    private List<HomeHallEntity> list;

    public List<HomeHallEntity> getList() {
        return list;
    }
}
