/*
 * Plain holder for downloaded and total byte counts, plus one process-wide report timestamp.
 */
package com.melnodex.http.callback;

import android.os.SystemClock;

/**
 * 文件下载进度：已下载的字节数和总字节数
 */
public class FileDownProgress {

    /** 最近一次报告进度的时间 */
    private static long lastReport;

    private long now;
    private long total;

    /** 记下报告进度的时间，返回它 */
    public static long markReportTime() {
        // lastReport is static, so every instance and caller shares and overwrites the same time.
        // uptimeMillis counts from boot and stops during deep sleep.
        lastReport = SystemClock.uptimeMillis();
        return lastReport;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public long getNow() {
        return now;
    }

    public long getTotal() {
        return total;
    }
}
