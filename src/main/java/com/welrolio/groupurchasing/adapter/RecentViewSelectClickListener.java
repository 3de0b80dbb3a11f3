/*
 * Handles the select button on a recently viewed row by passing the row's goods id and show type
 * to the adapter's lottery handling.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

final class RecentViewSelectClickListener implements View.OnClickListener {

	private RecentViewListAdapter adapter;
	private int position;

	RecentViewSelectClickListener(RecentViewListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Both values are stored on the adapter before handleLotteryClick receives them.
		adapter.goodsId = adapter.goodsList.get(position).getGoods_id();
		adapter.goodsShowType = adapter.goodsList.get(position).getGoods_show_type();
		adapter.handleLotteryClick(adapter.goodsId, adapter.goodsShowType);
	}

}
