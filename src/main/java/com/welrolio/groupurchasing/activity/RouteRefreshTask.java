/*
 * Timer task that posts empty message 5 to the routes screen's handler, which refreshes routes
 * only if they have not been refreshed yet.
 */
package com.welrolio.groupurchasing.activity;

import java.util.TimerTask;

final class RouteRefreshTask extends TimerTask {

    private LookForRoutesActivity activity;

    RouteRefreshTask(LookForRoutesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(5);
    }

}
