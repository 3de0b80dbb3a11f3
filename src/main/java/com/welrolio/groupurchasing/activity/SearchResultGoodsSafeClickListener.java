/*
 * Opens the goods detail screen for a tapped search result after logging the e300012 event, and
 * ignores rows that hold anything other than a SearchGoods.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.ModelTransferUtil;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.SearchGoods;

final class SearchResultGoodsSafeClickListener implements AdapterView.OnItemClickListener {
	
	private SearchResultActivity activity;
	
	SearchResultGoodsSafeClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordUtils.onEvent(activity.mContext,R.string.e300012);
        Object object = parent.getItemAtPosition(position);
        // The instanceof check lets rows holding any other object fall through without opening a
        // screen; the event has already been logged either way.
        if(object instanceof SearchGoods){
            SearchGoods searchGoods = (SearchGoods)object;
            Intent intentDetail = new Intent(activity.mContext, GoodsDetailActivity.class);
            intentDetail.putExtra("myGoods", ModelTransferUtil.transferSearchGoodsToMyGoods(searchGoods));
            activity.mContext.startActivity(intentDetail);
        }
	}
	
}
