/*
 * Caches the image and the title, price and date texts of one coupon row.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 优惠券列表项ViewHolder。
 */
final class CouponHolder {
	ImageView image;
	TextView titleText;
	TextView priceText;
	TextView dateText;
}
