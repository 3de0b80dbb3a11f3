/*
 * Holds an order detail row: two side layouts, a thumbnail and eight text views, with no
 * behaviour.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OrderDetailViewHolder {
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    ImageView thumbView;
    TextView titleView;
    TextView subtitleView;
    TextView priceView;
    TextView countView;
    TextView totalView;
    TextView statusView;
    TextView timeView;
    TextView remarkView;

    /**
     * Kept private so package code builds holders only through the byte constructor; the marker
     * value is never read.
     */
    private OrderDetailViewHolder() {
    }

    // Package-level entry to the private constructor.
    OrderDetailViewHolder(byte marker) {
        this();
    }
}
