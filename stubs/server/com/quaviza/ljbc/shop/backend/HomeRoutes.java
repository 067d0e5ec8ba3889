package com.quaviza.ljbc.shop.backend;

/** Home, categories, search, shops and local halls. */
class HomeRoutes {

    static void register(ShopServer s) {
    }
}
