/*
 * Plain holder for a title, a subtitle and an icon view.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LabelViewHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
}
