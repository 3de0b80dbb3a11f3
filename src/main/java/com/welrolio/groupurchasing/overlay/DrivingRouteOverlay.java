/*
 * Draws a driving route as one orange line per DriveStep, each built from that step's polyline,
 * which RouteOverlay.addToMap places between the start and end markers.
 */
package com.welrolio.groupurchasing.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

/**
 * A driving route on the map: one orange line through every step.
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private final DrivePath drivePath;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.drivePath = drivePath;
    }

    @Override
    protected void addSteps() {
        // A null path or step list draws no lines, so only the start and end markers appear.
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                addLine(toLatLngs(step.getPolyline()), DRIVE_COLOR);
            }
        }
    }
}
