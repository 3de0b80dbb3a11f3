/*
 * Holds five text views for one row. Instances come only from the byte constructor, whose argument
 * is unused.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class FiveTextViewHolder {
	TextView actionView;
	TextView priceView;
	TextView statusView;
	TextView timeView;
	TextView titleView;

	private FiveTextViewHolder() {
	}

	// Package-level entry to the private constructor.
	FiveTextViewHolder(byte marker) {
		this();
	}
}
