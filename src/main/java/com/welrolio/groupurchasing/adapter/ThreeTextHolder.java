/*
 * Caches one row's title, value and price text views.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class ThreeTextHolder {
	TextView titleView;
	TextView valueView;
	TextView priceView;
}
