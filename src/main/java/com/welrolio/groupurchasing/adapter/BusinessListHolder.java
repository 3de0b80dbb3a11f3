/*
 * Caches one business list row's image, badge and text views for reuse when the row is recycled.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商家列表项ViewHolder。
 */
final class BusinessListHolder {
	ImageView image;
	ImageView badgeImage;
	TextView nameText;
	TextView priceText;
	TextView salesText;
	TextView distanceText;
	TextView addressText;
	TextView tagText;
	TextView scoreText;
}
