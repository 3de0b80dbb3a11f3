/*
 * Runnable that calls m() on the fragment's refreshView, read when run() executes.
 */
package com.welrolio.groupurchasing.fragment;

final class RefreshRunnable implements Runnable {
    private GroupbuyFragment2 fragment;

    RefreshRunnable(GroupbuyFragment2 groupbuyFragment2) {
        fragment = groupbuyFragment2;
    }

    @Override
    public final void run() {
        fragment.refreshView.m();
    }

}
