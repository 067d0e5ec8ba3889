/*
 * Converts between date strings and second-based timestamps with SimpleDateFormat, falling back to
 * yyyy-MM-dd HH:mm:ss when no format is given and returning empty strings on bad input.
 */
package com.quaviza.ljbc.shop.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Returns the time in seconds, as a string; "" when the date does not match the format.
     */
    public static String date2TimeStamp(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // A new formatter per call, since SimpleDateFormat instances are not thread-safe;
            // parsing uses the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(TextUtils.isEmpty(format) ? DEFAULT_FORMAT : format, Locale.CHINA);
            // Integer division drops the milliseconds: 1500 ms becomes 1.
            return String.valueOf(sdf.parse(date).getTime() / 1000);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes seconds.
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (TextUtils.isEmpty(seconds) || "null".equals(seconds)) {
            return "";
        }
        try {
            // Trimmed before parsing; non-numeric input throws and ends up as an empty string.
            long millis = Long.parseLong(seconds.trim()) * 1000;
            SimpleDateFormat sdf = new SimpleDateFormat(TextUtils.isEmpty(format) ? DEFAULT_FORMAT : format, Locale.CHINA);
            return sdf.format(new Date(millis));
        } catch (Exception e) {
            return "";
        }
    }
}
