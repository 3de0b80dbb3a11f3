/*
 * Posts empty message 1 to the routes screen's handler, which shows a route error and reloads info
 * if routes have not loaded by then.
 */
package com.welrolio.groupurchasing.activity;

import java.util.TimerTask;

final class RouteTimeoutTask extends TimerTask {

    private LookForRoutesActivity activity;

    RouteTimeoutTask(LookForRoutesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(1);
    }

}
