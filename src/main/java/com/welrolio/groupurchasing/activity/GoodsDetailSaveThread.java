/*
 * Runs off the UI thread to record the current goods detail as a recently viewed item. Before
 * DBUtils.insertRecentlyGoods stores the goods, it copies the newest bought count and joined flag
 * from the activity onto it.
 */
package com.welrolio.groupurchasing.activity;

import android.text.TextUtils;

import com.welrolio.groupurchasing.utils.DBUtils;

/**
 * 商品保存的线程
 */
final class GoodsDetailSaveThread extends Thread {

	private GoodsDetailActivity activity;

	GoodsDetailSaveThread(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (null != activity.refreshInfo)
			activity.goodsDetail.setBought(activity.refreshInfo.getBought());
		if (!TextUtils.isEmpty(activity.joinedFlag)) {
			activity.goodsDetail.setIf_join(activity.joinedFlag);
		}
		// The bought value from the activity is applied after the one from refreshInfo, so when
		// both exist it wins.
		if (activity.bought != null) {
			activity.goodsDetail.setBought(activity.bought);
		}
		// The record is written only after the fields above are updated, so the stored entry has
		// the latest state.
		DBUtils.insertRecentlyGoods(activity, activity.goodsDetail);
	}
}
