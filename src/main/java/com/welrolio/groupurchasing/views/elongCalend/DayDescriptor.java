package com.welrolio.groupurchasing.views.elongCalend;

import java.util.Date;

/**
 * A day cell of the eLong hotel calendar; the same day as the other hotel calendar's.
 */
public class DayDescriptor extends com.welrolio.groupurchasing.views.hotel.DayDescriptor {

    public DayDescriptor(Date date, boolean currentMonth) {
        super(date, currentMonth);
    }
}
