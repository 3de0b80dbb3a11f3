/*
 * Caches a row's name, rating bar, price and sales texts for reuse.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 带评分列表项ViewHolder。
 */
final class RatingItemHolder {
	TextView nameText;
	RatingBar ratingBar;
	TextView priceText;
	TextView salesText;
}
