/*
 * Caches one row's image, small icon and text for reuse.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图文行列表项ViewHolder。
 */
final class ImageTextRowHolder {
	ImageView image;
	ImageView icon;
	TextView text;
}
