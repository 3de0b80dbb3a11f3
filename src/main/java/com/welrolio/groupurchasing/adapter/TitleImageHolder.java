package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's title, subtitle and image views.
 */
final class TitleImageHolder {
	TextView titleView;
	ImageView image;
	TextView subtitleView;
}
