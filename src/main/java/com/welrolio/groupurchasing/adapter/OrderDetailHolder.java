/*
 * Caches eight text views of one row, including remark, date and amount fields, so rebinding skips
 * repeated lookups.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class OrderDetailHolder {
	TextView titleText;
	TextView subtitleText;
	TextView priceText;
	TextView countText;
	TextView statusText;
	TextView remarkText;
	TextView dateText;
	TextView amountText;

	private OrderDetailHolder() {}

	OrderDetailHolder(byte ignored) {
		this();
	}
}
