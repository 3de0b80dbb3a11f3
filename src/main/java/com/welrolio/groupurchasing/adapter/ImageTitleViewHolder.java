/*
 * Plain holder pairing an icon image with a title text view.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageTitleViewHolder {
    ImageView iconView;
    TextView titleView;
}
