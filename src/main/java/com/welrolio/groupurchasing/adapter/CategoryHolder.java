package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Name, count label and arrow of one row of the category popup.
 */
final class CategoryHolder {
	TextView nameText;
	TextView labelText;
	ImageView arrowView;
}
