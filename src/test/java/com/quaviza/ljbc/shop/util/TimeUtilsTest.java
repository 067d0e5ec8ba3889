package com.quaviza.ljbc.shop.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void orderTimesRoundTripToTheListDateFormat() {
        String stamp = TimeUtils.date2TimeStamp("2026-03-05 14:30:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2026-03-05 14:30:00", TimeUtils.timeStamp2Date(stamp, null));
        assertEquals("2026.03.05", TimeUtils.timeStamp2Date(stamp, "yyyy.MM.dd"));
        assertEquals("2026.03.05 14:30", TimeUtils.timeStamp2Date(stamp + "000", "yyyy.MM.dd HH:mm"));
    }
}
