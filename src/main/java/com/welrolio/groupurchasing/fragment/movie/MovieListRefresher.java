/*
 * Runnable holding a MovieListFragment that, when run, calls m() on that fragment's
 * pullToRefreshListView.
 */
package com.welrolio.groupurchasing.fragment.movie;

final class MovieListRefresher implements Runnable {

	private MovieListFragment fragment;

	MovieListRefresher(MovieListFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		fragment.pullToRefreshListView.m();
	}
}
