/*
 * Plain holder with no behaviour for a row's layout, three text views and a delete button.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CodeItemViewHolder {
    LinearLayout container;
    TextView titleView;
    TextView priceView;
    TextView countView;
    ImageButton deleteButton;
}
