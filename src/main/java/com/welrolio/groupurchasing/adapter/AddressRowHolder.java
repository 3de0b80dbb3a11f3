/*
 * Caches one address row's views, with edit, delete and more icons, so recycled rows skip lookups.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 地址行列表项ViewHolder。
 */ 
final class AddressRowHolder {
	ImageView icon;
	TextView titleText;
	TextView addressText;
	ImageView editIcon;
	ImageView deleteIcon;
	ImageView moreIcon;
}
