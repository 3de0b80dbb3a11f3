package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

/**
 * Same shape as SearchHistoryHolder, but kept as its own type.
 */
final class SingleTextHolderTwo {
	TextView textView;
}
