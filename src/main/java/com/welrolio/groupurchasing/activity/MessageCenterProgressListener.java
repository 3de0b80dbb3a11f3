/*
 * Progress-view callbacks for the unread list: on empty data it stores 1 under CURJUMP and closes
 * the activity, and the no-network retry reloads the list.
 */
package com.welrolio.groupurchasing.activity;

import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.views.ProgressBarView;

final class MessageCenterProgressListener implements ProgressBarView.ProgressBarViewClickListener {

    private MessageCenterActivity activity;

    MessageCenterProgressListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadDataEmpty() {
        ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
        activity.finish();
    }

    @Override
    public final void loadFailureNoNet() {
        // The unread adapter is reset before loadList(false), so the retry starts from the reset
        // state through the same path as pull-to-refresh.
        activity.unreadAdapter.reset();
        activity.loadList(false);
    }

    @Override
    public final void loadFailure() {

    }

}
