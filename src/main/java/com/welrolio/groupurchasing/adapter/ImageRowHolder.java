/*
 * Caches a row's container and its left and right icons.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 图片行列表项ViewHolder。
 */
final class ImageRowHolder {
	LinearLayout container;
	ImageView leftIcon;
	ImageView rightIcon;
}
