/*
 * Caches one nearby goods row's views, including score, rating bar, tag layout, footer text and
 * divider, for reuse when recycled.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 附近商品列表项ViewHolder。
 */
final class NearbyGoodsHolder {
	ImageView image;
	TextView titleText;
	View commentContainer;
	TextView scoreText;
	View ratingContainer;
	RatingBar ratingBar;
	LinearLayout tagContainer;
	TextView priceText;
	TextView salesText;
	TextView distanceText;
	TextView footerText;
	View divider;
}
