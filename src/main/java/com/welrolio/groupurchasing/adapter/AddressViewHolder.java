package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's label, value and icon views so they are looked up once.
 */
final class AddressViewHolder {
	TextView label;
	TextView value;
	ImageView icon;

	private AddressViewHolder() {
	}

	// Package-level entry to the private constructor.
	AddressViewHolder(byte marker) {
		this();
	}
}
