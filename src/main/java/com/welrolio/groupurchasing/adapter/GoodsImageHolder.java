/*
 * Caches one image-led goods row's image, badge and text views for reuse.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品图列表项ViewHolder。
 */
final class GoodsImageHolder {
	ImageView image;
	ImageView badgeImage;
	TextView titleText;
	TextView priceText;
	TextView originalPriceText;
	TextView salesText;
	TextView distanceText;
	TextView addressText;
}
