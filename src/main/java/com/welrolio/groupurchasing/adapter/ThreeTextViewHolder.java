/*
 * Plain holder for a row's price, time and title text views.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class ThreeTextViewHolder {
	TextView priceView;
	TextView timeView;
	TextView titleView;

}
