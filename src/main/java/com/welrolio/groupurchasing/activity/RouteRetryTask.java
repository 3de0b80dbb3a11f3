/*
 * Posts empty message 4 to the routes screen's handler, which then runs initData unless data is
 * already initialized.
 */
package com.welrolio.groupurchasing.activity;

import java.util.TimerTask;

final class RouteRetryTask extends TimerTask {

    private LookForRoutesActivity activity;

    RouteRetryTask(LookForRoutesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(4);
    }

}
