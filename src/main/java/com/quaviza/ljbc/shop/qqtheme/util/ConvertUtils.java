/*
 * Converts dp to pixels, rounding to nearest: 3dp at density 1.5 gives 5.
 */
package com.quaviza.ljbc.shop.qqtheme.util;

import android.content.Context;

public class ConvertUtils {

    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
