/*
 * Caches the title and subtitle texts of one row.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

/**
 * 双文本列表项ViewHolder。
 */
final class PairTextHolder {
	TextView titleText;
	TextView subtitleText;
}
