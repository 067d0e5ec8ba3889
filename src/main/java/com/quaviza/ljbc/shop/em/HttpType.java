/*
 * FIRST reloads from page one and clears the list; MORE appends the next page.
 */
package com.quaviza.ljbc.shop.em;

public enum HttpType {
    FIRST,MORE
}
