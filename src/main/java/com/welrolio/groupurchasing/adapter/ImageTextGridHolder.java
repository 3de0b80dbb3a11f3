/*
 * Caches a row with left and right containers, each with its own image and tag text, plus title,
 * price, sales, distance and address texts.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图文网格列表项ViewHolder。
 */
final class ImageTextGridHolder {
	TextView leftTagText;
	TextView rightTagText;
	ImageView leftImage;
	TextView titleText;
	TextView priceText;
	TextView originalPriceText;
	TextView salesText;
	TextView distanceText;
	TextView addressText;
	ImageView rightImage;
	LinearLayout leftContainer;
	LinearLayout rightContainer;
}
