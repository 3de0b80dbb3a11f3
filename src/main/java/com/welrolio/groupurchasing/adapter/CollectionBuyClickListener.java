/*
 * Handles the buy button of one collection row. On a tap it stores the row's goods id and goods
 * type on the adapter. It then either starts a purchase through the adapter or, while the hosting
 * activity is in edit mode, disables the button instead.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.groupurchasing.activity.MyCollectionListActivity;

final class CollectionBuyClickListener implements OnClickListener {

	CollectionBuyClickListener(MyCollectionListAdapter adapter, int position, CollectionHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	private MyCollectionListAdapter adapter;
	private int position;
	private CollectionHolder holder;

	@Override
	public final void onClick(View v) {
		// goodsId and orderType stay on the adapter after the call, so they hold the values of the
		// last tapped row.
		adapter.goodsId = adapter.items.get(position).getGoods_id();
		adapter.orderType = adapter.items.get(position).getGoods_type();
		// The cast requires the adapter's activity to be a MyCollectionListActivity, and that
		// activity's editMode flag, not the adapter's, decides here.
		if (!((MyCollectionListActivity) adapter.activity).editMode) {
			adapter.onBuyClick(adapter.goodsId, adapter.orderType);
		} else {
			holder.buyButton.setEnabled(false);
		}
	}
}
