/*
 * Answers taps on the activity's progress view. An empty result stores 1 under
 * ConstantValues.CURJUMP and closes the screen. Both failure cases, with or without a network,
 * show the loading state and call requestGoods again.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.views.ProgressBarView;

final class SecKillProgressClickListener implements ProgressBarView.ProgressBarViewClickListener {
	
	private SecKillGoodsListActivity activity;
	
	SecKillProgressClickListener(SecKillGoodsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void loadDataEmpty() {
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
        activity.finish();
	}
	
	@Override
	public final void loadFailure() {
        // 点击网络问题刷新从页面
        activity.progressBar.showLoading("正在努力加载...");
        activity.requestGoods();
	}
	
	@Override
	public final void loadFailureNoNet() {
        // 点击无网络从新加载
        activity.progressBar.showLoading("正在努力加载...");
        activity.requestGoods();
	}
	
}
