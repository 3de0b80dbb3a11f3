/*
 * Plain holder for a single title text view, with no behaviour.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class SingleTextViewHolder {
	TextView titleView;
}
