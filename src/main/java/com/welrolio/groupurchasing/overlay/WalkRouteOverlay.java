/*
 * Draws a walking route as one green line per WalkStep, each built from that step's polyline,
 * which RouteOverlay.addToMap places between the start and end markers.
 */
package com.welrolio.groupurchasing.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

/**
 * A walking route on the map: one green line through every step.
 */
public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.walkPath = walkPath;
    }

    @Override
    protected void addSteps() {
        // With no path or no steps, only the start and end markers are drawn.
        if (walkPath != null && walkPath.getSteps() != null) {
            for (WalkStep step : walkPath.getSteps()) {
                addLine(toLatLngs(step.getPolyline()), WALK_COLOR);
            }
        }
    }
}
