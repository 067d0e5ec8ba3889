package com.quaviza.ljbc.shop.backend;

/** The distributor's performance, downlines, withdrawal records and settings. */
class DistributionRoutes {

    static void register(ShopServer s) {
    }
}
