/*
 * Named tag with an id and a list of MerchandiseEntity; all read-only, and getDatas returns the
 * stored list itself, possibly null.
 */
package com.quaviza.ljbc.shop.model;

import java.util.List;

public class MerchandiseTagEntity {

    private String id;
    private String name;
    private List<MerchandiseEntity> datas;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MerchandiseEntity> getDatas() {
        return datas;
    }
}
