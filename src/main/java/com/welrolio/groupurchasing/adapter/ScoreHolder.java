/*
 * Caches a review row's title, date, score and content texts.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.TextView;

/**
 * 评价列表项ViewHolder。
 */
final class ScoreHolder {
	TextView titleText;
	TextView dateText;
	TextView scoreText;
	TextView contentText;
}
