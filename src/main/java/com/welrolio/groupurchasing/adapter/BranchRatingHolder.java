/*
 * Caches the views of one rated-branch row, including its image, rating bar, texts, footer and
 * separator lines, so a recycled row can be rebound without searching its layout again.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

final class BranchRatingHolder {
	LinearLayout container;
	ImageView image;
	TextView titleView;
	RatingBar ratingBar;
	TextView countView;
	TextView scoreView;
	TextView addressView;
	TextView priceView;
	View footerLine;
	TextView footerView;
	View line;
	View divider;
}
