package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.welrolio.groupurchasing.entity.GoodsDetail;

/**
 * Stores the goods id and show type on the adapter before passing the same values to
 * handleLotteryClick.
 */
final class RecentViewSelectClickListener implements View.OnClickListener {

	private RecentViewListAdapter adapter;
	private int position;

	RecentViewSelectClickListener(RecentViewListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.goodsId = ((GoodsDetail) adapter.goodsList.get(position)).getGoods_id();
		adapter.goodsShowType = ((GoodsDetail) adapter.goodsList.get(position)).getGoods_show_type();
		adapter.handleLotteryClick(adapter.goodsId, adapter.goodsShowType);
	}

}
