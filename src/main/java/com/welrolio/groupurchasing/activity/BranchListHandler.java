/*
 * Dispatches BranchListActivity UI updates by message.what on the Looper of the thread that
 * created this handler. Code 0 appends the next branches, 1 hides the progress indicator, 2
 * finishes the list's refresh, and any other code is ignored.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

/**
 * @ClassName: BranchListHandler
 */
final class BranchListHandler extends Handler {

    private BranchListActivity activity;

    BranchListHandler(BranchListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.appendNextBranches();
                break;
            case 1:
                activity.hideProgress();
                break;
            case 2:
                // listView may still be null, in which case code 2 does nothing.
                if (null != activity.listView) {
                    activity.listView.finishRefresh();
                }
                break;
            default:
                break;
        }
    }
}
