/*
 * Caches one branch row's title, address, distance and price views so a recycled row can be filled
 * again without looking them up.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class BranchHolder {
	TextView titleView;
	TextView addressView;
	TextView distanceView;
	TextView priceView;
}
