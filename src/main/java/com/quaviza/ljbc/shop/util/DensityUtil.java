/*
 * Converts pixels to density-independent pixels, rounded to nearest: 100 px at density 3 gives 33.
 */
package com.quaviza.ljbc.shop.util;

import android.content.Context;

public class DensityUtil {

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
