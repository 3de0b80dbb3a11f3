/*
 * Caches one row's icon and six text views so rebinding can skip repeated view lookups.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderRowHolder {
	ImageView iconView;
	TextView titleText;
	TextView priceText;
	TextView timeText;
	TextView detailText;
	TextView countText;
	TextView statusText;

	private OrderRowHolder() {}

	OrderRowHolder(byte ignored) {
		this();
	}
}
