/*
 * Caches one row's five text views so an adapter can refill them without repeated lookups.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class FiveTextHolder {
	TextView titleText;
	TextView subtitleText;
	TextView priceText;
	TextView countText;
	TextView statusText;

	private FiveTextHolder() {}

	FiveTextHolder(byte ignored) {
		this();
	}
}
