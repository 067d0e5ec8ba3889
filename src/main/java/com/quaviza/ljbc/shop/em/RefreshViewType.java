/*
 * Three display states a refreshable view can take: content, empty or error.
 */
package com.quaviza.ljbc.shop.em;

public enum RefreshViewType {
    CONTENT, EMPTY, ERROR
}
