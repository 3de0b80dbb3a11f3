/*
 * Answers the progress view's callbacks. A general load failure and a no-network failure both
 * reload the fragment with an INIT_REFRESH. An empty-data result does nothing.
 */
package com.welrolio.groupurchasing.fragment;

import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;

final class ProgressRetryListener implements ProgressBarViewClickListener {
    private GroupbuyFragment2 fragment;

    ProgressRetryListener(GroupbuyFragment2 groupbuyFragment2) {
        fragment = groupbuyFragment2;
    }

    @Override
    public final void loadFailure() {
        GroupbuyFragment2.refreshByType(fragment, GroupbuyRefreshType.INIT_REFRESH);
    }

    @Override
    public final void loadDataEmpty() {

    }

    @Override
    public final void loadFailureNoNet() {
        GroupbuyFragment2.refreshByType(fragment, GroupbuyRefreshType.INIT_REFRESH);
    }

}
