/*
 * Handles the delivery tap on a paid order by opening DeliverActivity with the order's trade
 * number under "trade_no".
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.DeliverActivity;
import com.welrolio.groupurchasing.entity.OrderItem;

final class PaiedOrderDeliverClickListener implements View.OnClickListener {

	private PaiedOrderListAdapter adapter;
	private OrderItem item;
	
	PaiedOrderDeliverClickListener(PaiedOrderListAdapter adapter, OrderItem item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, DeliverActivity.class);
		intent.putExtra("trade_no", item.getTrade_no());
		// It is started with plain startActivity on the adapter's context, so no result comes back
		// to this list.
		adapter.context.startActivity(intent);
	}

}
