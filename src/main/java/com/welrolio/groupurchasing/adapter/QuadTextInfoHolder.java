/*
 * Caches a row's title, price, date and sales texts.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

/**
 * 四文本信息列表项ViewHolder。
 */
final class QuadTextInfoHolder {
	TextView titleText;
	TextView priceText;
	TextView dateText;
	TextView salesText;
}
