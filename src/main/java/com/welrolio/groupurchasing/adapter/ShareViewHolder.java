/*
 * Plain holder for a share row's container, icon, title, subtitle and arrow views.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ShareViewHolder {
	LinearLayout container;
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	ImageView arrowView;

}
