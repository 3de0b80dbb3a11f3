/*
 * Supplies WheelView rows for a run of consecutive ints, working out each label from its index
 * instead of storing a list.
 */
package com.melnodex.widget.timeWheel;

import android.content.Context;

import com.melnodex.widget.adrWheel.AbstractWheelTextAdapter;

/**
 * 数字滚轮的适配器：第 index 项为 minValue + index，按 format 格式化。
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0..count-1 give null; when maxValue is below minValue the count is 0 or
        // less, so every index gives null.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // For example, range 1..12 with "%02d" gives value 3 at index 2, shown as "03";
            // without a format it is shown as "3".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
