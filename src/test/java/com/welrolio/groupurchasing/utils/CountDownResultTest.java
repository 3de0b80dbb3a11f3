package com.welrolio.groupurchasing.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The flash sale's countdown: days apart, hours within the day, two digits each.
 */
public class CountDownResultTest {

    @Test
    public void hoursWrapAtADayAndSmallValuesGetTwoDigits() {
        long millis = ((26 * 60 + 3) * 60 + 9) * 1000L + 999;
        assertEquals("1", CountDownResult.getDay(millis));
        assertEquals("02:03:09", CountDownResult.getTime(millis));
        assertEquals("0", CountDownResult.getDay(999));
        assertEquals("00:00:00", CountDownResult.getTime(999));
    }
}
