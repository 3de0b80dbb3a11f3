/*
 * Progress-bar callback for the code list that requests the code list again after a load failure;
 * the empty-data and no-network callbacks do nothing.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;

final class TicketNumPwdRetryClickListener implements ProgressBarViewClickListener {
    private TicketNumPwdListActivity activity;

    TicketNumPwdRetryClickListener(TicketNumPwdListActivity activity) {
        this.activity = activity;
    }

    public void loadFailure() {
        activity.requestCodeList();
    }

    public void loadDataEmpty() {
    }

    public void loadFailureNoNet() {
    }
}
