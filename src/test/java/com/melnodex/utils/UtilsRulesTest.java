/*
 * Checks shared helper classes under Robolectric. DesUtils encryption must reverse exactly, and
 * two MD5 helpers must agree on lowercase hex. LruMemoryCache must evict by summed size and
 * recency. DateUtil must format epoch seconds, date text and durations. The only global state
 * changed is the default time zone, set by the date test.
 */
package com.melnodex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsRulesTest {

    @Test
    public void desRoundTripsChineseTextAndMd5IsLowerHex() {
        // The Chinese city name checks that a round trip keeps non-ASCII characters, not just the
        // ASCII of the JSON around it.
        String plain = "{\"params\":{\"city\":\"上海\"},\"time\":\"1700000000\"}";
        String encrypted = DesUtils.encrypt(plain);
        assertNotEquals(plain, encrypted);
        assertEquals(plain, DesUtils.decrypt(encrypted));
        // The expected value is the standard MD5 test vector for "abc", and AppUtils.getMD5 over
        // the same bytes must give the same lowercase string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.md5Hex("abc"));
        assertEquals(DigestUtils.md5Hex("abc"), AppUtils.getMD5("abc".getBytes()));
    }

    @Test
    public void lruCacheEvictsLeastRecentlyUsedBySize() {
        // Capacity 6 counts sizeOf units, here string lengths, so it bounds the total characters
        // held rather than the number of entries.
        LruMemoryCache<String, String> cache = new LruMemoryCache<String, String>(6) {
            @Override
            protected int sizeOf(String value) {
                return value.length();
            }
        };
        cache.put("a", "aaa", 1L);
        cache.put("b", "bb", 2L);
        // Reading "a" makes it the most recent, so when "c" pushes the total from 5 to 7 the entry
        // evicted is "b", leaving 3 + 2 = 5.
        cache.get("a");
        cache.put("c", "cc", 3L);
        assertNull(cache.get("b"));
        assertEquals("aaa", cache.get("a"));
        assertEquals(5, cache.size());
        // Replacing "a" swaps its size 3 for 1, so the total drops from 5 to 1 + 2 = 3 instead of
        // growing.
        cache.put("a", "a", 4L);
        assertEquals(3, cache.size());
    }

    @Test
    public void datesAreFormattedFromSecondsOrText() {
        // The expected values hold only in this zone: 1700000000 seconds is 2023-11-14 22:13:20 in
        // UTC but 2023-11-15 06:13:20 at +8.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals("2023-11-15", DateUtil.StringToString("1700000000", "yyyy-MM-dd"));
        assertEquals("2023.11.15  06:13", DateUtil.StringToString("2023-11-15 06:13:20", "yyyy.MM.dd  HH:mm"));
        // Text that parses as neither seconds nor a date comes back unchanged.
        assertEquals("明天", DateUtil.StringToString("明天", "yyyy-MM-dd"));
        // 3665 s is 1 h 1 min 5 s, and below an hour the hour field is dropped, so 59 gives 00:59.
        assertEquals("01:01:05", DateUtil.formatTime(3665));
        assertEquals("00:59", DateUtil.formatTime(59));
        assertEquals("15分钟0秒", DateUtil.secondsToTime(900));
        // The countdown argument is in milliseconds: 86401000 ms = 86401 s = 1 day and 1 second.
        assertEquals("1天0小时0分1秒", DateUtil.formatCountdown("86401000"));
        // Only the day is compared, so a time on the same day counts as equal, and an earlier day
        // gives -1.
        assertEquals(0, DateUtil.compareDate("2023-11-15 20:00", "2023-11-15"));
        assertEquals(-1, DateUtil.compareDate("2023-11-14", "2023-11-15"));
        Calendar c = Calendar.getInstance();
        // Calendar months count from zero, so asserting FEBRUARY catches a month parsed one off.
        c.setTime(DateUtil.StringToDate("2023-02-01"));
        assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
    }
}
