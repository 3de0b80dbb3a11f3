/*
 * Pairs an int highlight flag with an interval string; the fields are package-private, so classes
 * in this package can read them without the accessors.
 */
package com.welrolio.groupurchasing.entity;

public class SecKillTimeSlot {
    int is_highlight;
    String interval;

    public int getIs_highlight() {
        return is_highlight;
    }

    public void setIs_highlight(int is_highlight) {
        this.is_highlight = is_highlight;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }
}
