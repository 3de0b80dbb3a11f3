/*
 * Caches an order row's title, price, status and date texts.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

/**
 * 订单文本列表项ViewHolder。
 */
final class OrderTextHolder {
	TextView titleText;
	TextView priceText;
	TextView statusText;
	TextView dateText;
}
