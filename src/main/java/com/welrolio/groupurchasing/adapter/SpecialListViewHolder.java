/*
 * Plain holder for a special-list row: a container layout, thumbnail and tag images, and seven
 * text views.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SpecialListViewHolder {
    RelativeLayout container;
    ImageView thumbView;
    TextView titleView;
    TextView priceView;
    TextView originalPriceView;
    TextView salesView;
    TextView stockView;
    TextView distanceView;
    ImageView tagView;
    TextView footerView;
}
