/*
 * Checks that getPercent(position, total) gives two decimals, 0.00 for a zero total and at most
 * 100.00.
 */
package com.talvoria.reader.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The reading progress shown on the page and stored with the read history.
 */
public class UtilityDataTest {

    @Test
    public void percentHasTwoDecimalsAndStaysWithinTheBook() {
        // 12000 / 48000 = 0.25, shown as 25.00.
        assertEquals("25.00", UtilityData.getPercent(12000, 48000));
        assertEquals("0.00", UtilityData.getPercent(5, 0));
        // 50000 is past 48000, so the result is capped at 100.00.
        assertEquals("100.00", UtilityData.getPercent(50000, 48000));
    }
}
