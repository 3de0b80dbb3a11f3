/*
 * Handles camera messages for the map screen. On message 35 it animates to zoom 18 with no tilt or
 * bearing. The target is the user marker when it exists, otherwise the shop marker. Other message
 * codes are ignored.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;

final class MapCameraHandler extends Handler {

    private MapActivity activity;

    MapCameraHandler(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 35:
                // Any exception from the map calls is printed and dropped, so a failed animation
                // does not escape handleMessage.
                try {
                    // With both markers null the camera is left where it is; when both exist the
                    // user marker is chosen.
                    if (activity.userMarker != null || activity.shopMarker != null) {
                        if (activity.userMarker != null) {
                            // CameraPosition(target, 18, 0, 0) is zoom 18 with tilt 0 and bearing
                            // 0, a flat view facing north.
                            activity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                    activity.userMarker.getPosition(), 18, 0, 0)));
                        } else if (activity.userMarker == null && activity.shopMarker != null) {
                            activity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                    activity.shopMarker.getPosition(), 18, 0, 0)));
                        } else if (activity.userMarker != null && activity.shopMarker == null) {
                            activity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                    activity.userMarker.getPosition(), 18, 0, 0)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
