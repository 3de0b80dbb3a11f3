/*
 * Caches the views of one order detail row: texts for title, prices, count, status and date, plus
 * an action button. Unlike the other fields, the container field is public.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Representation of various item widget.
 */
final class OrderDetailHolder3 {
	TextView titleView;
	TextView subtitleView;
	TextView priceView;
	TextView countView;
	Button actionButton;
	TextView statusView;
	TextView originalPriceView;
	TextView dateView;

	public LinearLayout container;
}
