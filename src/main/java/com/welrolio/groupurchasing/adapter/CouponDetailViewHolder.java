/*
 * Holds a coupon detail row's images, text views and two side layouts, with no behaviour of its
 * own.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CouponDetailViewHolder {
    ImageView thumbView;
    TextView titleView;
    TextView subtitleView;
    TextView statusView;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    TextView priceView;
    TextView originalPriceView;
    TextView stockView;
    ImageView iconView;

    /**
     * With the no-argument constructor private, code elsewhere in the package must use the byte
     * form, whose value is ignored.
     */
    private CouponDetailViewHolder() {
    }

    // Package-level entry to the private constructor.
    CouponDetailViewHolder(byte marker) {
        this();
    }

}
