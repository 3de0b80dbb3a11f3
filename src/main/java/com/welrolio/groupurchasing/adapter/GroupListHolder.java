/*
 * Caches one group-buy row's image, badge, text views and tag LinearLayout for reuse when the row
 * is recycled.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 团购列表项ViewHolder。
 */
final class GroupListHolder {
	ImageView image;
	TextView titleText;
	LinearLayout tagContainer;
	ImageView badgeImage;
	TextView priceText;
	TextView originalPriceText;
	TextView salesText;
	TextView distanceText;
	TextView statusText;
	TextView addressText;
}
