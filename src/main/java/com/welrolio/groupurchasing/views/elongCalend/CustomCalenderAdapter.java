/*
 * Adapts the hotel calendar for eLong data: init loads daily prices and stay limits into the base
 * class and then builds the months. newDay and createMonthAdapter make the base class use this
 * package's day and month types. The notify hooks pass check-in, check-out and errors on to an
 * optional OnBookRoomListener.
 */
package com.welrolio.groupurchasing.views.elongCalend;

import android.content.Context;
import android.widget.BaseAdapter;

import com.welrolio.groupurchasing.entity.hotalElong.ELongPriceItem;
import com.welrolio.groupurchasing.entity.hotalElong.ELongPriceList;
import com.welrolio.groupurchasing.entity.hotalElong.ELongRatePlan;
import com.welrolio.groupurchasing.views.hotel.CalenderDescriptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The eLong hotel calendar: the same months, days and stay rules as the other hotel calendar,
 * fed by eLong's daily prices (a day has a room when its status is set) and rate plan.
 */
public class CustomCalenderAdapter extends com.welrolio.groupurchasing.views.hotel.CustomCalenderAdapter {
    /**
     * Optional; with no listener the notify hooks do nothing.
     */
    private OnBookRoomListener onBookRoomListener;

    public CustomCalenderAdapter(Context context, List<CalenderDescriptor> data) {
        super(context, data);
    }

    public void setOnBookRoomListener(OnBookRoomListener onBookRoomListener) {
        this.onBookRoomListener = onBookRoomListener;
    }

    public void init(ELongPriceList priceList, List<Date> time) {
        // Old prices are cleared first so days from a previous price list do not remain.
        clearPrices();
        if (priceList != null) {
            if (priceList.getDatePrice() != null) {
                for (ELongPriceItem item : priceList.getDatePrice()) {
                    putDay(item.getDate(), item.getPrice(), item.isStatus());
                }
            }
            ELongRatePlan plan = priceList.getRatePlan();
            if (plan != null) {
                // Stay limits change only when the price list carries a rate plan.
                setStayLimits(plan.getMinDays(), plan.getMaxDays());
            }
        }
        // Runs even with no price list, building the months without prices.
        build(time);
    }

    /** Drops the picked stay; the listener hears that picking starts again at check-in. */
    public void clearSlectedOldDate() {
        clearSelection();
        if (onBookRoomListener != null) {
            // A null date with true tells the listener that picking starts again at check-in.
            onBookRoomListener.onCheckOut(null, true);
        }
    }

    @Override
    protected com.welrolio.groupurchasing.views.hotel.DayDescriptor newDay(Date date, boolean currentMonth) {
        return new DayDescriptor(date, currentMonth);
    }

    @Override
    protected BaseAdapter createMonthAdapter(List<com.welrolio.groupurchasing.views.hotel.DayDescriptor> days) {
        // The cast relies on the days having been created by newDay.
        List<DayDescriptor> list = new ArrayList<DayDescriptor>();
        for (com.welrolio.groupurchasing.views.hotel.DayDescriptor day : days) {
            list.add((DayDescriptor) day);
        }
        return new CustomMonthAdapter(context, list);
    }

    @Override
    protected void notifyCheckIn(Date date) {
        if (onBookRoomListener != null) {
            onBookRoomListener.onCheckIn(date);
        }
    }

    @Override
    protected void notifyCheckOut(Date checkInDate) {
        if (onBookRoomListener != null) {
            // False marks a normal check-out, as against the reset sent by clearSlectedOldDate.
            onBookRoomListener.onCheckOut(checkInDate, false);
        }
    }

    @Override
    protected void notifyError(String message) {
        if (onBookRoomListener != null) {
            onBookRoomListener.onCheckErrorDate(message);
        }
    }

    public interface OnBookRoomListener {
        void onCheckOut(Date mCheckIn, boolean isCheckIn);

        void onCheckIn(Date mCheckIn);

        void onCheckErrorDate(String errorDateTip);
    }
}
