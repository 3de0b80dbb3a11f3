/*
 * Caches seven text views of one row, including total, discount and pay fields, for reuse on
 * rebind.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class OrderSummaryHolder {
	TextView titleText;
	TextView subtitleText;
	TextView priceText;
	TextView countText;
	TextView totalText;
	TextView discountText;
	TextView payText;

	private OrderSummaryHolder() {}

	OrderSummaryHolder(byte ignored) {
		this();
	}
}
