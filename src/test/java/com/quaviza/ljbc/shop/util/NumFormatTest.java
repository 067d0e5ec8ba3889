/*
 * Checks NumFormat's price strings with the default locale pinned to Locale.CHINA; the finally
 * block restores the earlier locale so other tests are not affected.
 */
package com.quaviza.ljbc.shop.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class NumFormatTest {

    @Test
    public void pricesShowTwoDecimalsAndEmptyIsZero() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        try {
            assertEquals("3.46", NumFormat.doubleForm("3.456"));
            assertEquals("0.00", NumFormat.doubleForm(""));
            assertEquals("0.00", NumFormat.doubleForm(null));
            assertEquals("2", NumFormat.doubleFormZero("2.5"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
