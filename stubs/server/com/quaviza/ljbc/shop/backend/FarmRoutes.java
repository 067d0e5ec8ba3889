package com.quaviza.ljbc.shop.backend;

/** My farm, farm products, share-farm orders and the second-level commission. */
class FarmRoutes {

    static void register(ShopServer s) {
    }
}
