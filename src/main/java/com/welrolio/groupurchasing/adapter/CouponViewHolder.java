/*
 * Plain holder for a coupon row's checkbox and four text views.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class CouponViewHolder {
    CheckBox checkBox;
    TextView titleView;
    TextView priceView;
    TextView valueView;
    TextView timeView;
}
