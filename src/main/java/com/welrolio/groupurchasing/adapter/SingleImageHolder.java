/*
 * Caches the single image view of one list row.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;

/**
 * 单图列表项ViewHolder。
 */
final class SingleImageHolder {
	ImageView image;
}
