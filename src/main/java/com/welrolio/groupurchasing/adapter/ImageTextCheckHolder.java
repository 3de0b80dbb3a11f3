/*
 * Caches one checkable row's image, title and check box so a recycled view can be rebound
 * directly.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Representation of various item widget.
 */
final class ImageTextCheckHolder {
	ImageView image;
	TextView title;
	CheckBox checkBox;
}
