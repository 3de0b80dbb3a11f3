/*
 * Handler for the nearby map's what-code 291, which NearByDelayedMessageRunnable posts; it
 * searches around the stored camera coordinates.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

final class NearByMessageHandler extends Handler {

    private NearByMapActivity activity;

    NearByMessageHandler(NearByMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 291:
                // Reads cameraLat and cameraLng when the message arrives, so the search uses the
                // latest values stored before then.
                activity.searchNearby(activity.cameraLat, activity.cameraLng);
                break;
            default:
                break;
        }
    }
}
