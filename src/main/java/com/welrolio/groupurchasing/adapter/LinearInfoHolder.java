/*
 * Caches a row's title, price and date texts and its container layout.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 线性信息列表项ViewHolder。
 */
final class LinearInfoHolder {
	TextView titleText;
	TextView priceText;
	TextView dateText;
	LinearLayout container;
}
