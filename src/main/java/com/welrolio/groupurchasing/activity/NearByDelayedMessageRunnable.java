/*
 * Posts message code 291 to activity.mainHandler; NearByMessageHandler handles 291 by searching
 * nearby.
 */
package com.welrolio.groupurchasing.activity;

final class NearByDelayedMessageRunnable implements Runnable {

    private NearByMapActivity activity;

    NearByDelayedMessageRunnable(NearByMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mainHandler.sendEmptyMessage(291);
    }
}
