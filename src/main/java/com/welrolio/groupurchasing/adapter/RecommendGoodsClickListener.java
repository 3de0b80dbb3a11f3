/*
 * Handles a tap on a recommended goods item. It records an event and opens GoodsDetailActivity
 * with the NormalGoods given to this listener.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

final class RecommendGoodsClickListener implements View.OnClickListener {

	private RecommendListAdapter adapter;
	private NormalGoods goods;

	public RecommendGoodsClickListener(RecommendListAdapter adapter,
			NormalGoods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public final void onClick(View v) {
		RecordUtils.onEvent(v.getContext(), 2131231147);
		Intent intent = new Intent();
		// The goods object is passed unchanged under "myGoods", and the tapped view's context
		// starts the activity.
		intent.putExtra("myGoods", goods);
		intent.setClass(v.getContext(), GoodsDetailActivity.class);
		v.getContext().startActivity(intent);
	}

}
