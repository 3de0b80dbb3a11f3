/*
 * Caches the single text view of one list row.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

/**
 * 单文本列表项ViewHolder。
 */
final class SingleTextHolder {
	TextView text;
}
