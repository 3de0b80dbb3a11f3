/*
 * Opens the goods detail screen when a tapped row holds a NormalGoods. It passes the session's
 * latitude and longitude and the goods itself as extras; rows holding any other item are ignored.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

final class SecKillGoodsItemClickListener implements AdapterView.OnItemClickListener {
	
	private SecKillGoodsListActivity activity;
	
	SecKillGoodsItemClickListener(SecKillGoodsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object item = adapterView.getAdapter().getItem(position);
        if(item instanceof NormalGoods) {
            // The e200403 event is logged only for goods rows, before the intent is built.
            RecordUtils.onEvent(activity, R.string.e200403);
            Intent intent = new Intent();
            intent.setClass(activity, GoodsDetailActivity.class);
            intent.putExtra("lat", activity.mSession.getLatitude());
            intent.putExtra("lng", activity.mSession.getLongitude());
            intent.putExtra("myGoods", (MyGoods)item);
            activity.startActivity(intent);
        }
	}
	
}
