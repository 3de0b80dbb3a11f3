/*
 * Caches the views of one recently viewed goods row, including its check box for edit mode, image,
 * texts, button and badge.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Representation of various item widget.
 */
final class RecentViewGoodsHolder {
	LinearLayout container;
	CheckBox checkBox;
	ImageView image;
	TextView nameView;
	TextView tagView;
	TextView priceView;
	TextView valueView;
	TextView salesView;
	Button button;
	ImageView badge;
}
