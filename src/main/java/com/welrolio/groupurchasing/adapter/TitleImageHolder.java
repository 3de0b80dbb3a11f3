package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's title, subtitle and divider views.
 */
final class TitleImageHolder {
	TextView title;
	ImageView divider;
	TextView subtitle;
}
