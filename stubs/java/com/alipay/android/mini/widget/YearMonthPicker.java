// Stand-in for the Alipay mini SDK's YearMonthPicker: picks a card's expiry year and month with two
// number pickers, from this year on.
package com.alipay.android.mini.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class YearMonthPicker extends LinearLayout {
    private static final int YEARS = 20;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;

    public YearMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = new NumberPicker(context);
        monthPicker = new NumberPicker(context);
        addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(monthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void init() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(year);
        yearPicker.setMaxValue(year + YEARS);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        reset();
    }

    /** Back to this year and month. */
    public void reset() {
        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /** The month counts from 1; values out of range are pinned to the nearest end. */
    public void setDate(int year, int month) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
    }
}
