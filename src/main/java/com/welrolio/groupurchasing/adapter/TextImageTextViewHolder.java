/*
 * Plain holder for a title text, an icon and a subtitle text.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TextImageTextViewHolder {
    TextView titleView;
    ImageView iconView;
    TextView subtitleView;
}
