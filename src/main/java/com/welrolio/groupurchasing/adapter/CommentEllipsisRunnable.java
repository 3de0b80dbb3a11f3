/*
 * Decides after a comment's text is laid out whether the expand arrow is needed, by checking
 * whether the last visible line was cut short with an ellipsis.
 */
package com.welrolio.groupurchasing.adapter;

import android.text.Layout;
import android.view.View;

import com.welrolio.groupurchasing.entity.Comment;

final class CommentEllipsisRunnable implements Runnable {
	
	private CommentListPicAdapter adapter;
	private CommentHolder holder;
	private Comment comment;
	
	CommentEllipsisRunnable(final CommentListPicAdapter adapter, final CommentHolder holder, final Comment comment) {
		this.adapter = adapter;
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public final void run() {
		int ellipsisCount = 0;
		Layout layout = holder.contentText.getLayout();
		// With no layout yet nothing is decided, and the arrow keeps its current visibility.
		if (layout != null) {
			int lines = layout.getLineCount();
			if (lines > 0) {
				// This counts the characters elided on the last line, so any value above zero
				// means the text was truncated.
				ellipsisCount = layout.getEllipsisCount(lines - 1);
				if (ellipsisCount > 0) {
					// Show the arrow.
					holder.arrowView.setVisibility(View.VISIBLE);
					// Only truncated comments get the expand listener bound.
					CommentListPicAdapter.bindExpandListener(adapter, holder, comment, holder);

				} else {
					// Hide the arrow.
					holder.arrowView.setVisibility(View.GONE);
					comment.setShowArrow(false);
				}
			}
		}
	}

}
