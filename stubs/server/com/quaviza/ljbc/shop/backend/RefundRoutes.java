package com.quaviza.ljbc.shop.backend;

/** Refunds, returns, after-sales records and withdrawal requests. */
class RefundRoutes {

    static void register(ShopServer s) {
    }
}
