/*
 * Caches one collection row's views, including the multi-select checkbox and buy button, for reuse
 * when the row is recycled.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 收藏列表项ViewHolder。
 */
final class CollectionHolder {
	CheckBox checkBox;
	ImageView image;
	TextView titleText;
	TextView priceText;
	TextView originalPriceText;
	TextView salesText;
	/**
	 * CollectionBuyClickListener disables this button when it is tapped in edit mode.
	 */
	Button buyButton;
	TextView statusText;
	LinearLayout container;
	ImageView badgeImage;
	TextView distanceText;
}
