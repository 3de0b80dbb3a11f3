/*
 * Runnable that ends the refreshing state of the activity's pull list by calling
 * onRefreshComplete.
 */
package com.welrolio.groupurchasing.activity;

final class SecKillLoadRunnable implements Runnable {
	
	private SecKillGoodsListActivity activity;
	SecKillLoadRunnable(SecKillGoodsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.pullListView.onRefreshComplete();
	}
	
}
