package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

/**
 * Single title view, like SingleTextViewHolder but built through the byte constructor.
 */
final class TextViewHolder {
	TextView titleView;

	private TextViewHolder() {
	}

	// Package-level entry to the private constructor.
	TextViewHolder(byte marker) {
		this();
	}

}
