/*
 * Map-loaded hook for the nearby map: it runs setupMap, schedules what-code 1 on refreshHandler
 * after 500 ms, and centres the camera on the location marker.
 */
package com.welrolio.groupurchasing.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;

final class NearByMapLoadedListener implements AMap.OnMapLoadedListener {

    private NearByMapActivity activity;

    NearByMapLoadedListener(NearByMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapLoaded() {
        activity.setupMap();
        activity.refreshHandler.sendEmptyMessageDelayed(1, 500L);
        // CameraPosition with zoom 15 and tilt and bearing both 0 gives a flat, north-up view on
        // the marker.
        activity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(activity.locationMarker.getPosition(), 15.0F, 0.0F, 0.0F)));
    }
}
