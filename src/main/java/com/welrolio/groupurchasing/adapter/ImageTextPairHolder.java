/*
 * Caches one row's image and its single caption text.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图文列表项ViewHolder。
 */
final class ImageTextPairHolder {
	ImageView image;
	TextView text;
}
