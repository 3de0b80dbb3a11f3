/*
 * A Runnable that, when run, calls m() on the listView of the MovieListFragment it was given.
 */
package com.welrolio.groupurchasing.fragment.movie;

final class RefreshCompleteTask implements Runnable {
    private MovieListFragment fragment;

    RefreshCompleteTask(MovieListFragment movieListFragment) {
        fragment = movieListFragment;
    }

    @Override
    public final void run() {
        fragment.listView.m();
    }
}
