/*
 * When run, tells the activity's pull-to-refresh list that its refresh has finished, which ends
 * the list's refresh state.
 */
package com.welrolio.groupurchasing.activity;

final class SpecialListRefreshTask implements Runnable {
	private WelroLioSpecialListActivity activity;

	SpecialListRefreshTask(WelroLioSpecialListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.pullRefreshList.onRefreshComplete();
	}
}
