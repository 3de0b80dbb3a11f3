/*
 * Plain holder with an icon image view and a title text view.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TitleImageViewHolder {
    ImageView iconView;
    TextView titleView;
}
