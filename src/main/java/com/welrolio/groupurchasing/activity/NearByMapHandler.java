/*
 * Handler for the nearby map's what-code 1, which NearByMapLoadedListener posts to refreshHandler
 * 500 ms after the map loads. It fits the camera around all markers, may update the camera state,
 * shows the bottom pager, and records the location marker's coordinates as the selected point.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;

final class NearByMapHandler extends Handler {

    private NearByMapActivity activity;

    NearByMapHandler(NearByMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Does nothing until the map is ready and at least one marker exists.
                if (activity.mapReady && activity.markers != null && activity.markers.size() > 0) {
                    final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (Marker marker : activity.markers) {
                        // Markers without a position are skipped, so the bounds cover only placed
                        // markers.
                        if (marker == null || marker.getPosition() == null)
                            continue;
                        builder.include(marker.getPosition());
                    }
                    try {
                        // Animates to the bounds with 50 px padding over 300 ms, with the activity
                        // as the animation callback.
                        activity.aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50), 300L, activity);
                        if (!activity.skipCameraUpdate)
                            activity.updateCameraState();
                        activity.bottomPager.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        // A failure while building or animating is only printed, so the pager may
                        // stay hidden while the coordinates below are still copied.
                        e.printStackTrace();
                    }
                    // Coordinates are stored as strings, e.g. latitude 31.23 becomes "31.23".
                    activity.selectedLat = String.valueOf(activity.locationMarker.getPosition().latitude);
                    activity.selectedLng = String.valueOf(activity.locationMarker.getPosition().longitude);
                }
                break;
            default:
                break;
        }
    }
}
