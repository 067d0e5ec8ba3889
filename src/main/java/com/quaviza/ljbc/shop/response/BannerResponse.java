/*
 * Holds a list of BannerEntity values behind a getter, null until filled.
 */
package com.quaviza.ljbc.shop.response;

import com.quaviza.ljbc.shop.model.BannerEntity;

import java.util.List;

public class BannerResponse {

    private List<BannerEntity> list;

    public List<BannerEntity> getList() {
        return list;
    }
}
