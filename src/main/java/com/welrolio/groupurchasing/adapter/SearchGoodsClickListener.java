/*
 * Handles a tap on a searched goods item. It records an event, converts the SearchGoods into the
 * goods model with ModelTransferUtil, and opens GoodsDetailActivity with it under "myGoods".
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.utils.ModelTransferUtil;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.SearchGoods;

final class SearchGoodsClickListener implements View.OnClickListener {

	private SearchGoods goods;
	private SearchResultGoodsAdapter adapter;

	public SearchGoodsClickListener(SearchResultGoodsAdapter adapter,
			SearchGoods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public final void onClick(View v) {
		RecordUtils.onEvent(adapter.context, R.string.td_search_result);
		Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
		// The detail screen is given the converted object, not the SearchGoods itself.
		intent.putExtra("myGoods", ModelTransferUtil
				.transferSearchGoodsToMyGoods(goods));
		adapter.context.startActivity(intent);
	}

}
