/*
 * Caches a row's title, price, sales and address texts.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

/**
 * 价格文本列表项ViewHolder。
 */
final class PriceTextHolder {
	TextView titleText;
	TextView priceText;
	TextView salesText;
	TextView addressText;
}
