/*
 * Once the AMap finishes loading, moves the map screen's camera first and then adds its markers.
 */
package com.welrolio.groupurchasing.activity;

import com.amap.api.maps.AMap;

final class MapActivityLoadedListener implements AMap.OnMapLoadedListener {

    private MapActivity activity;

    MapActivityLoadedListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapLoaded() {
        activity.changeCamera();
        activity.addMarkers();
    }
}
