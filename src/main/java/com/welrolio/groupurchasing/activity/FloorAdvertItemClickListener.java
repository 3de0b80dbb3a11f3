/*
 * Opens the goods detail screen for a tapped list item. It passes the session's latitude and
 * longitude and the item as the "myGoods" extra.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.vo.updatedata.MyGoods;

final class FloorAdvertItemClickListener implements AdapterView.OnItemClickListener {

	private FloorAdvertActivity activity;

	FloorAdvertItemClickListener(FloorAdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is fetched through the adapter instead of by position in a list the listener
		// holds.
		Object object = parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(activity, GoodsDetailActivity.class);
		intent.putExtra("lat", activity.mSession.getLatitude());
		intent.putExtra("lng", activity.mSession.getLongitude());
		// Each adapter item must be a MyGoods; any other type throws ClassCastException here.
		intent.putExtra("myGoods", (MyGoods) object);
		activity.startActivity(intent);
	}

}
