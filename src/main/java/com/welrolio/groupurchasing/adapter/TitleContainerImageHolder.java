/*
 * Caches one row's title, container and image views.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TitleContainerImageHolder {
	TextView titleView;
	LinearLayout container;
	ImageView image;
}
