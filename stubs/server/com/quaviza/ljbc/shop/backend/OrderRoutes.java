package com.quaviza.ljbc.shop.backend;

/** The cart, confirming and paying orders, my orders, comments. */
class OrderRoutes {

    static void register(ShopServer s) {
    }
}
