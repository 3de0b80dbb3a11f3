/*
 * Caches a row's icon, title and subtitle views for reuse.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TradeItemHolder {
	ImageView iconView ;
	TextView titleView;
	TextView subtitleView;
}
