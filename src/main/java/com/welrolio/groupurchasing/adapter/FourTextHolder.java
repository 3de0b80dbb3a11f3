/*
 * Caches one row's four text views for reuse on rebind.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class FourTextHolder {
	TextView titleText;
	TextView subtitleText;
	TextView priceText;
	TextView countText;
}
