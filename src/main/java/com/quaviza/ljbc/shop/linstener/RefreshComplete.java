package com.quaviza.ljbc.shop.linstener;

/**
 * Callback with a single no-argument method, startRefresh, that returns nothing.
 */
public interface RefreshComplete {
    void startRefresh();
}
