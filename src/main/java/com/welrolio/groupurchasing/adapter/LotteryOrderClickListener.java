/*
 * Opens LotteryDetailActivity for one lottery order when the row is tapped. The goods_id is fixed
 * when this listener is built. After an event is recorded through RecordUtils with the adapter's
 * context, the id is passed on under the goods_id extra.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.LotteryDetailActivity;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class LotteryOrderClickListener implements android.view.View.OnClickListener {

	public LotteryOrderClickListener(LotteryOrderListAdapter adapter, String goods_id) {
		this.adapter = adapter;
		this.goods_id = goods_id;
	}

	private LotteryOrderListAdapter adapter;
	private String goods_id;

	@Override
	public final void onClick(View v) {
			RecordUtils.onEvent(adapter.context, R.string.orderlist_detail);
			Intent intent = new Intent();
			intent.putExtra("goods_id", goods_id);
			intent.setClass(adapter.context, LotteryDetailActivity.class);
			adapter.context.startActivity(intent);
	}
}
