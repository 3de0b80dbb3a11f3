/*
 * Switches a comment body between collapsed and expanded when clicked, using the text view's
 * current ellipsize mode as the state, and keeps the comment's arrow flag and the arrow icon in
 * step with it.
 */
package com.welrolio.groupurchasing.adapter;

import android.text.TextUtils;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Comment;

final class CommentExpandClickListener implements View.OnClickListener {
	
	private CommentListPicAdapter adapter;
	private CommentHolder holder;
	private Comment comment;
	
	CommentExpandClickListener(final CommentListPicAdapter adapter, final CommentHolder holder, final Comment comment) {
		this.adapter = adapter;
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public final void onClick(View v) {
		// An END ellipsize means the text is collapsed now, so this click expands it.
		if (holder.contentText.getEllipsize() == TextUtils.TruncateAt.END) {
			comment.setShowArrow(true);
			// Unlimited lines together with no ellipsis show the whole text.
			holder.contentText.setMaxLines(Integer.MAX_VALUE);
			holder.contentText.setEllipsize(null);
			holder.arrowView.setImageDrawable(adapter.context
					.getResources()
					.getDrawable(
							R.drawable.nearby_deal_trip_adviser_list_twitter_arrow_up));
		} else {
			comment.setShowArrow(false);
			// Collapsing restores the three-line limit with a trailing ellipsis.
			holder.contentText.setMaxLines(3);
			holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
			holder.arrowView.setImageDrawable(adapter.context
					.getResources()
					.getDrawable(
							R.drawable.nearby_deal_trip_adviser_list_twitter_arrow));
		}
	}
}
