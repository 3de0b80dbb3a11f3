/*
 * Caches an order detail row's image and its name, price, count, date, status, code and address
 * texts.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 订单详情列表项ViewHolder。
 */
final class OrderDetailHolder2 {
	ImageView image;
	TextView nameText;
	TextView priceText;
	TextView countText;
	TextView dateText;
	TextView statusText;
	TextView codeText;
	TextView addressText;
}
