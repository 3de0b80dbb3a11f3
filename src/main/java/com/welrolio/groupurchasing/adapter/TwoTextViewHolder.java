/*
 * Plain holder for a title text view and a value text view.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class TwoTextViewHolder {
    TextView titleView;
    TextView valueView;
}
