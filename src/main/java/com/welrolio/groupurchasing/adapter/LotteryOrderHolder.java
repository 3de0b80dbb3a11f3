/*
 * Caches one lottery order row's image, title, status and two action buttons.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 抽奖订单列表项ViewHolder。
 */
final class LotteryOrderHolder {
	ImageView image;
	TextView titleText;
	TextView statusText;
	Button leftButton;
	Button rightButton;
}
