/*
 * Passes a long-pressed unpaid order's position and id to the adapter's delCallBack.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

final class UnpaidOrderLongClickListener implements View.OnLongClickListener {
	private UnpaiedOrderListAdapter adapter;
	private int position;
	private String orderId;

	public UnpaidOrderLongClickListener(UnpaiedOrderListAdapter adapter,
			int position, String orderId) {
		this.adapter = adapter;
		this.position = position;
		this.orderId = orderId;
	}

	@Override
	public final boolean onLongClick(View v) {
		adapter.delCallBack.delOrder(position, orderId);
		// Returning false leaves the long press unconsumed, so the view can still deliver a click
		// when the finger lifts.
		return false;
	}
}
