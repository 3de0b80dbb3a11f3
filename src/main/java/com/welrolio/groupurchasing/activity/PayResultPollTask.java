/*
 * Timer task that increments the activity's retryCount and reloads pay status while it stays below
 * 3. Starting from 0, only the first two runs load.
 */
package com.welrolio.groupurchasing.activity;

import java.util.TimerTask;

final class PayResultPollTask extends TimerTask {
    private PayResultActivity activity;

    PayResultPollTask(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.retryCount++;
        if (activity.retryCount < 3) {
            activity.loadPayStatus();
        }
    }
}
