/*
 * Caches the single text view of one search history row.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

final class SearchHistoryHolder {
	TextView textView;
}
