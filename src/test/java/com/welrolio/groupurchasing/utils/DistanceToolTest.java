/*
 * Pins DistanceTool's texts. Distances under 1000 stay in metres with one decimal, and from 1000
 * on they are kilometres rounded to one decimal; durations in seconds become minutes, hours and
 * days.
 */
package com.welrolio.groupurchasing.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DistanceToolTest {

    @Test
    public void distanceIsMetresBelowOneKilometreAndRoundedKilometresAbove() {
        assertEquals("850.0米", DistanceTool.getDistanceStr(850f));
        assertEquals("1.2公里", DistanceTool.getDistanceStr(1234f));
        assertEquals("1.0公里", DistanceTool.getDistanceStr(1000f));
    }

    @Test
    public void durationGrowsFromMinutesToHoursToDays() {
        // Zero seconds still reads as one minute, 150 seconds (2.5 minutes) shows as 2, and 90000
        // seconds is exactly one day plus one hour.
        assertEquals("约1分钟", DistanceTool.getDurationStr(0));
        assertEquals("约2分钟", DistanceTool.getDurationStr(150));
        assertEquals("约1小时1分钟", DistanceTool.getDurationStr(3660));
        assertEquals("约1天1小时0分钟", DistanceTool.getDurationStr(90000));
    }
}
