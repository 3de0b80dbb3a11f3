/*
 * Holds the child views of one chat row so a recycled row needs no new lookups.
 */
package com.welrolio.groupurchasing.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class FeedReplyViewHolder {
	TextView contentView;
	TextView timeView;
	ImageView picView;
}
