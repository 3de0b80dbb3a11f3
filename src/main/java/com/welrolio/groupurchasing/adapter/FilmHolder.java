/*
 * Caches a film row's poster image and title text for reuse.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 电影列表项ViewHolder。
 */
final class FilmHolder {
	public ImageView poster;
	public TextView titleText;
}
