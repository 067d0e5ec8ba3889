/*
 * Writes info-level log lines under one fixed tag.
 */
package com.quaviza.ljbc.shop.util;

import android.util.Log;

public class UtilsLog {

    private static final String TAG = "ljbc";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
