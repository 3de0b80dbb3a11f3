/*
 * Timer task that polls the routes map screen's routeReady flag; the first run that sees it true
 * posts empty message 0 to the activity's handler and cancels the timer, ending the polling.
 */
package com.welrolio.groupurchasing.activity;

import java.util.Timer;
import java.util.TimerTask;

final class MapReadyPollTask extends TimerTask {

    private LookForRoutesMapActivity activity;
    private Timer timer;

    MapReadyPollTask(LookForRoutesMapActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (activity.routeReady) {
            activity.handler.sendEmptyMessage(0);
            timer.cancel();
        }
    }

}
