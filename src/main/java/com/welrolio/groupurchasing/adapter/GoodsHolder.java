/*
 * Caches one goods row's image, badge, text views and divider for reuse when the row is recycled.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品列表项ViewHolder。
 */
final class GoodsHolder {
	ImageView image;
	ImageView badgeImage;
	TextView titleText;
	TextView priceText;
	TextView originalPriceText;
	TextView salesText;
	TextView distanceText;
	TextView addressText;
	View divider;
}
