/*
 * Caches one row's title and value text views.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class TwoTextHolder3 {
	TextView titleView;
	TextView valueView;
}
