/*
 * A runnable that makes the home fragment's pull-to-refresh list start refreshing when it runs.
 */
package com.welrolio.groupurchasing.fragment;

final class HomeRefreshRunnable implements Runnable {

	private HomeListFragment fragment;

	HomeRefreshRunnable(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshList.refresh();
	}

}
