/*
 * Read-only pair of an image string and a link string for one banner; both stay null unless filled
 * without a setter.
 */
package com.quaviza.ljbc.shop.model;

public class BannerEntity {

    private String image;
    private String linkUrl;

    public String getImage() {
        return image;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
