/*
 * Plain holder for a title, a value text and a divider view.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.widget.TextView;

final class TextAndDividerViewHolder {
	TextView titleView;
	TextView valueView;
	View divider;

}
