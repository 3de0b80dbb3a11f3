/*
 * Holds an unpaid-order row; its checkBox is the one UnpaidOrderClickListener toggles in edit
 * mode. It is built only through the byte constructor, whose argument is unused.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UnpaidOrderViewHolder {
	LinearLayout container;
	TextView titleView;
	TextView priceView;
	CheckBox checkBox;
	RelativeLayout contentLayout;
	Button actionButton;

	private UnpaidOrderViewHolder() {
	}

	// Package-level entry to the private constructor.
	UnpaidOrderViewHolder(byte marker) {
		this();
	}
}
