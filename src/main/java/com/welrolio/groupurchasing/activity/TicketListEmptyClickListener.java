/*
 * Progress-bar callback for the ticket list that acts only in the empty-data case. It stores 1
 * under ConstantValues.CURJUMP in the shared curJump map and finishes the activity; the failure
 * callbacks do nothing.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;

final class TicketListEmptyClickListener implements ProgressBarViewClickListener {
    private TicketListActivity activity;

    TicketListEmptyClickListener(TicketListActivity activity) {
        this.activity = activity;
    }

    public void loadFailure() {
    }

    public void loadDataEmpty() {
        // Written before finish, so the value is already in place when the list closes.
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
        activity.finish();
    }

    public void loadFailureNoNet() {
    }
}
