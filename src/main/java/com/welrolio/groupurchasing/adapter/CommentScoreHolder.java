/*
 * Caches the score label and rating bar of one score category row.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

final class CommentScoreHolder {
	TextView scoreText;
	RatingBar ratingBar;

	private CommentScoreHolder() {}

	CommentScoreHolder(byte ignored) {
		this();
	}
}
