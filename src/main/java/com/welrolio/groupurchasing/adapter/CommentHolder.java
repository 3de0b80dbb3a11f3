/*
 * Caches the views of one comment row so binding code can fill them without repeated lookups;
 * contentText and arrowView are also read by the ellipsis runnable and the expand listener.
 */
package com.welrolio.groupurchasing.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.views.HighlightedTextView;
import com.welrolio.groupurchasing.views.HorizontalListView;

final class CommentHolder {
	ImageView avatarView;
	TextView nameText;
	RatingBar ratingBar;
	TextView timeText;
	TextView shopText;
	RelativeLayout ratingContainer;
	HighlightedTextView contentText;
	LinearLayout tagContainer;
	HorizontalListView picList;
	TextView replyText;
	ImageView arrowView;

	private CommentHolder() {}

	CommentHolder(byte ignored) {
		this();
	}
}
