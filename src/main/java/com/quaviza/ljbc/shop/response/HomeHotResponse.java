/*
 * Holds a list of HomeHotEntity values behind a getter, null until filled.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.HomeHotEntity;

import java.util.List;

public class HomeHotResponse {

    private List<HomeHotEntity> list;

    public List<HomeHotEntity> getList() {
        return list;
    }
}
