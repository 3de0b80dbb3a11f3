/*
 * Handles a tap on a paid order by showing a wait dialog and then requesting that order's trade
 * info, with the adapter passed to AppApi.requestTradeInfo along with the trade number.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.OrderItem;

final class PaiedOrderTradeClickListener implements View.OnClickListener {

	private PaiedOrderListAdapter adapter;
	private OrderItem item;

	PaiedOrderTradeClickListener(PaiedOrderListAdapter adapter, OrderItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is shown before the request starts, and nothing in this listener dismisses
		// it.
		ShowProgressDialog.show(adapter.context, "请稍等...");
		AppApi.requestTradeInfo(adapter.context, adapter, item.getTrade_no());
	}

}
