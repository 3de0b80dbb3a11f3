/*
 * Holds one row's checkbox and four text views. It can only be built through the byte constructor,
 * whose argument is ignored.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class CheckableViewHolder {
	CheckBox checkBox;
	TextView nameView;
	TextView priceView;
	TextView addressView;
	TextView timeView;

	private CheckableViewHolder() {
	}

	// Package-level entry to the private constructor.
	CheckableViewHolder(byte marker) {
		this();
	}

}
