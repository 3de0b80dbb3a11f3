package com.welrolio.groupurchasing.views.hotel;

import java.util.Calendar;
import java.util.Date;

/**
 * One cell of a month grid: a day with its price and whether it can be picked, is picked, and
 * where it sits in the picked stay. Cells before the 1st only fill the week row (not current
 * month).
 */
public class DayDescriptor {
    /** Place in a picked stay: check-in, a night between, check-out, or a lone pick. */
    public enum RangeState {
        NONE, FIRST, MIDDLE, LAST
    }

    private final Date date;
    private final int value;
    private final boolean currentMonth;
    private String priceStr;
    private boolean selectable;
    private boolean selected;
    private RangeState rangeState = RangeState.NONE;

    public DayDescriptor(Date date, boolean currentMonth) {
        this.date = date;
        this.currentMonth = currentMonth;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        this.value = c.get(Calendar.DAY_OF_MONTH);
    }

    public Date getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    /** Whether the day can be tapped. */
    public boolean textIsEnable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    public void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
    }
}
