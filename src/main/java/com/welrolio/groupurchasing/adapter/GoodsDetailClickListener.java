/*
 * Forwards a tap on a bundled goods entry to the adapter's listener, passing the adapter's main
 * goodsDetail and this row's detail; with no listener the tap does nothing.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.groupurchasing.entity.GoodsDetail;

final class GoodsDetailClickListener implements OnClickListener {
	GoodsDetailClickListener(GroupBuyAdapter adapter, GoodsDetail detail) {
		this.adapter = adapter;
		this.detail = detail;
	}

	private GroupBuyAdapter adapter;
	private GoodsDetail detail;

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onTogetherBuyClick(adapter.goodsDetail, detail);
		}
	}
}
