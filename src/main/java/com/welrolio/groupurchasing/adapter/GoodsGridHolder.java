/*
 * Caches the views of one goods grid cell: image, title and subtitle, current and original price,
 * count, tag and the two side containers.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GoodsGridHolder {
	ImageView image;
	TextView titleView;
	TextView subtitleView;
	TextView priceView;
	TextView originalPriceView;
	TextView countView;
	LinearLayout leftContainer;
	LinearLayout rightContainer;
	TextView tagView;
}
