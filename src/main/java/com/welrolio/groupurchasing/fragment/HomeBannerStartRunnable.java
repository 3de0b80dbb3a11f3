/*
 * When run, moves the home category pager to page index 200 with a smooth scroll.
 */
package com.welrolio.groupurchasing.fragment;

final class HomeBannerStartRunnable implements Runnable {
	private HomeListFragment fragment;

	HomeBannerStartRunnable(HomeListFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public final void run() {
		fragment.categoryPager.setCurrentItem(200, true);
	}
}
