/*
 * Plain holder for a goods row: seven text views plus a thumbnail and an arrow image.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodsViewHolder {
    TextView addressView;
    ImageView arrowView;
    TextView countView;
    TextView nameView;
    TextView priceView;
    TextView remarkView;
    TextView statusView;
    ImageView thumbView;
    TextView timeView;
}
