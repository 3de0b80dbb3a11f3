/*
 * Caches the title text view of one list row.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

/**
 * 标题列表项ViewHolder。
 */
final class TitleHolder {
	TextView titleText;
}
