/*
 * Caches one row's image and check box for reuse when the row is recycled.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

final class ImageCheckHolder {
	ImageView image;
	CheckBox checkBox;
}
