/*
 * When the AMap finishes loading on the routes map screen, calls the activity's handleMapLoaded
 * only while routeReady is false; otherwise the event does nothing.
 */
package com.welrolio.groupurchasing.activity;

import com.amap.api.maps.AMap;

final class MapLoadedListener implements AMap.OnMapLoadedListener {

    private LookForRoutesMapActivity activity;

    MapLoadedListener(LookForRoutesMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapLoaded() {
        if (!activity.routeReady) {
            activity.handleMapLoaded();
        }
    }

}
