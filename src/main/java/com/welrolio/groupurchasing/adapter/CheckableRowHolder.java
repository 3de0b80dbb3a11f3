/*
 * Holds a row's container, title and check box; RowToggleClickListener flips that check box when
 * the row is clicked.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CheckableRowHolder {
	LinearLayout container;
	TextView titleView;
	CheckBox checkBox;

	private CheckableRowHolder() {}

	CheckableRowHolder(byte ignored) {
		this();
	}
}
