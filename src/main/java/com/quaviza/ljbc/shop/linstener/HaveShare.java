package com.quaviza.ljbc.shop.linstener;

/**
 * Callback carrying a share's title, text, link, and image and icon URLs, all as strings.
 */
public interface HaveShare {
    void haveShare(String title, String content, String url, String imageUrl, String iconUrl);
}
