/*
 * Progress-view callbacks for the system list: on empty data it stores 1 under CURJUMP and closes
 * the activity, and the no-network retry reloads the system letters.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.views.ProgressBarView;

final class MessageCenterProgressRetryListener implements ProgressBarView.ProgressBarViewClickListener {

    private MessageCenterActivity activity;

    MessageCenterProgressRetryListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadDataEmpty() {
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
        activity.finish();
    }

    @Override
    public final void loadFailureNoNet() {
        // The system adapter is reset first, so loadSystemList runs against the reset state.
        activity.systemAdapter.reset();
        activity.loadSystemList();
    }

    @Override
    public final void loadFailure() {

    }

}
