/*
 * Caches a row's title, price, date and sales texts.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

/**
 * 四文本列表项ViewHolder。
 */
final class QuadTextHolder {
	TextView titleText;
	TextView priceText;
	TextView dateText;
	TextView salesText;
}
