/*
 * Handles the comment tap on a paid order row. It stores the row's position, comment button and
 * rating bar on the shared adapter, then opens the comment screen with the order's first feedback
 * entry.
 */
package com.welrolio.groupurchasing.adapter;

import android.app.Activity;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.CommentActivityNew;
import com.welrolio.groupurchasing.entity.Feedback;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class PaiedOrderCommentClickListener implements View.OnClickListener {

	private PaiedOrderListAdapter adapter;
	private int position;
	private PaiedOrderViewHolder viewHolder;
	private OrderItem item;

	PaiedOrderCommentClickListener(PaiedOrderListAdapter adapter,
			int position, PaiedOrderViewHolder viewHolder, OrderItem item) {
		this.adapter = adapter;
		this.position = position;
		this.viewHolder = viewHolder;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		RecordUtils.onEvent(adapter.context, R.string.td_my_paied_comment_click);
		// These three values are written to the adapter before the screen opens, so they remain
		// reachable once this listener returns. A later tap on another row overwrites them.
		adapter.changePosition(position);
		adapter.commentButton = viewHolder.commentButton;
		adapter.ratingBar = viewHolder.ratingBar;

		// Only the first feedback entry is passed on. With null or empty feedback nothing opens,
		// though the event and the stored row state above are still set.
		if (item.getFeedback() != null && item.getFeedback().size() > 0) {
			Feedback feedback = item.getFeedback().get(0);
			CommentActivityNew.start((Activity) adapter.context, 0,
					item.getTrade_no(), item.getGoods_id(), feedback);
		}
	}

}
