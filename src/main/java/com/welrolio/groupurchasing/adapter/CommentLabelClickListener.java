/*
 * Makes the clicked tag the only selected one: the adapter clears every selection, the tag at the
 * fixed position is marked, the optional label callback runs, and the list is redrawn.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.welrolio.groupurchasing.entity.DarkColorTag;

final class CommentLabelClickListener implements View.OnClickListener {
	
	private CommentListPicAdapter adapter;
	private int position ;
	
	CommentLabelClickListener(final CommentListPicAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.clearTagSelection();
		((DarkColorTag) adapter.tags.get(position)).setSelected(true);
		if (adapter.labelClickListener != null) {
			adapter.labelClickListener.onLabelClick(v);
		}
		adapter.notifyDataSetChanged();
	}

}
