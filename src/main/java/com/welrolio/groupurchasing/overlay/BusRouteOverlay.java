/*
 * Draws a bus route from a BusPath. For each step it draws the walking legs as green lines, then a
 * marker at the ride's departure station titled with the line's name, then the ride itself as a
 * blue line. RouteOverlay.addToMap runs addSteps between the start and end markers. Each line and
 * marker goes through addLine or addMarker, so it can later be removed and zoomed to.
 */
package com.welrolio.groupurchasing.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkStep;

/**
 * A bus route on the map: green lines for the walks between stops, blue lines for the bus
 * rides, and a marker where each ride starts, titled with the line's name.
 */
public class BusRouteOverlay extends RouteOverlay {
    private final BusPath busPath;

    public BusRouteOverlay(Context context, AMap aMap, BusPath busPath, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.busPath = busPath;
    }

    @Override
    protected void addSteps() {
        if (busPath == null || busPath.getSteps() == null) {
            return;
        }
        // A step may have a walk, a bus line, both or neither, and each part is checked before
        // use. A step with only a walk draws only green lines, and one with neither draws nothing.
        for (BusStep step : busPath.getSteps()) {
            if (step.getWalk() != null && step.getWalk().getSteps() != null) {
                for (WalkStep walk : step.getWalk().getSteps()) {
                    addLine(toLatLngs(walk.getPolyline()), WALK_COLOR);
                }
            }
            RouteBusLineItem line = step.getBusLine();
            if (line != null) {
                if (line.getDepartureBusStation() != null) {
                    addMarker(toLatLng(line.getDepartureBusStation().getLatLonPoint()), line.getBusLineName(),
                            BitmapDescriptorFactory.HUE_AZURE);
                }
                addLine(toLatLngs(line.getPolyline()), BUS_COLOR);
            }
        }
    }
}
