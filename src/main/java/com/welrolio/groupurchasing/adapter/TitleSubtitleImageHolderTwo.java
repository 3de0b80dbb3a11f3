/*
 * Caches one row's title, subtitle and image views.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TitleSubtitleImageHolderTwo {
	TextView titleView;
	TextView subtitleView;
	ImageView image;
}
