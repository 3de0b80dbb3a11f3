package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * One month of the consume-date calendar: a grid of seven columns, one per weekday, filled by a
 * CalendarGridViewAdapter.
 */
public class CalendarGridView extends GridView {

    public CalendarGridView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setNumColumns(7);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER_VERTICAL);
        setVerticalSpacing(1);
        setHorizontalSpacing(1);
        setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
        setSelector(android.R.color.transparent);
    }
}
