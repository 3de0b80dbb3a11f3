/*
 * Opens the goods detail screen for a tapped search result after logging the e300101 event.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.ModelTransferUtil;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.SearchGoods;

final class SearchResultGoodsClickListener implements AdapterView.OnItemClickListener {
	
	private SearchResultActivity activity;
	
	SearchResultGoodsClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordUtils.onEvent(activity.mContext, R.string.e300101);
        // This assumes every adapter item is a SearchGoods; any other item type throws
        // ClassCastException here.
        SearchGoods searchGoods = (SearchGoods)parent.getItemAtPosition(position);
        Intent intentDetail = new Intent(activity.mContext, GoodsDetailActivity.class);
        // The detail screen receives the result, converted to a MyGoods, under the "myGoods"
        // extra.
        intentDetail.putExtra("myGoods", ModelTransferUtil.transferSearchGoodsToMyGoods(searchGoods));
        activity.mContext.startActivity(intentDetail);
	}
	
}
