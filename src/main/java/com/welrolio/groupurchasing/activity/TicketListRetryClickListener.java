/*
 * Progress-bar callback for the ticket list that retries only after a load failure. It calls
 * refresh, then shows the loading indicator with "正在加载..."; the empty and no-network callbacks do
 * nothing.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;

final class TicketListRetryClickListener implements ProgressBarViewClickListener {
    private TicketListActivity activity;

    TicketListRetryClickListener(TicketListActivity activity) {
        this.activity = activity;
    }

    public void loadFailure() {
        activity.refresh();
        activity.progressBar.showLoading("正在加载...");
    }

    public void loadDataEmpty() {
    }

    public void loadFailureNoNet() {
    }
}
