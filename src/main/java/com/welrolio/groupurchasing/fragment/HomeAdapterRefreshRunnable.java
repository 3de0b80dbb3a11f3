/*
 * A runnable that tells the home fragment's hot-films adapter its data changed, so the list
 * redraws when the runnable runs.
 */
package com.welrolio.groupurchasing.fragment;

final class HomeAdapterRefreshRunnable implements Runnable {

	private HomeListFragment fragment;

	HomeAdapterRefreshRunnable(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.hotFilmsAdapter.notifyDataSetChanged();
	}
}
