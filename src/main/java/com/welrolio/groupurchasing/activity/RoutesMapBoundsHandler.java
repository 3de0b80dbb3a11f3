/*
 * On any message, fits the routes map camera to a box holding the start and end points with
 * 50-pixel padding, then draws the route.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

final class RoutesMapBoundsHandler extends Handler {

    private LookForRoutesMapActivity activity;

    RoutesMapBoundsHandler(LookForRoutesMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // The message content is never read, so every message does the same work.
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(activity.startPoint.getLatitude(), activity.startPoint.getLongitude()));
        builder.include(new LatLng(activity.endPoint.getLatitude(), activity.endPoint.getLongitude()));
        // moveCamera jumps without animation, and the route is drawn only after the camera is set.
        activity.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        activity.drawRoute();
    }
}
