/*
 * Base for the route overlays. addToMap puts a green start marker on the AMap, then runs the
 * subclass's addSteps, then puts a red end marker. Every polyline and marker goes through addLine
 * or addMarker, which keep the map object in lines or markers and its coordinates in points.
 * removeFromMap takes those objects off the map and empties all three lists. zoomToSpan fits the
 * camera to whatever points are held at that moment.
 */
package com.welrolio.groupurchasing.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * What the three route overlays share: the start and end markers, the lines they draw on the map,
 * taking them off again, and moving the map so the whole route shows.
 */
abstract class RouteOverlay {
    protected final Context context;
    protected final AMap aMap;
    private final LatLng start;
    private final LatLng end;
    /**
     * Kept so that removeFromMap can take each marker and line off the map, while points collects
     * every coordinate drawn for zoomToSpan.
     */
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> lines = new ArrayList<Polyline>();
    private final List<LatLng> points = new ArrayList<LatLng>();

    RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
    }

    static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * A null input gives an empty list, which addLine then skips, so a step without a polyline
     * draws nothing.
     */
    static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<LatLng>();
        if (points != null) {
            for (LatLonPoint p : points) {
                list.add(toLatLng(p));
            }
        }
        return list;
    }

    /** Draws the route's own lines and stop markers between start and end. */
    protected abstract void addSteps();

    /**
     * Each call adds new markers and lines to the lists without removing earlier ones, so call
     * removeFromMap first to redraw.
     */
    public void addToMap() {
        if (start != null) {
            addMarker(start, "起点", BitmapDescriptorFactory.HUE_GREEN);
        }
        addSteps();
        if (end != null) {
            addMarker(end, "终点", BitmapDescriptorFactory.HUE_RED);
        }
    }

    protected void addLine(List<LatLng> line, int color) {
        if (line.isEmpty()) {
            return;
        }
        // All of the line's coordinates join points, so zoomToSpan covers the whole line and not
        // just its ends.
        lines.add(aMap.addPolyline(new PolylineOptions().addAll(line).color(color).width(12f)));
        points.addAll(line);
    }

    protected void addMarker(LatLng position, String title, float hue) {
        if (position == null) {
            return;
        }
        markers.add(aMap.addMarker(new MarkerOptions().position(position).title(title)
                .icon(BitmapDescriptorFactory.defaultMarker(hue))));
        points.add(position);
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        markers.clear();
        lines.clear();
        // points is cleared too, so zoomToSpan does nothing until the route is added again.
        points.clear();
    }

    /** Moves the map to show the start, the end and every point of the route. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        int count = 0;
        for (LatLng p : points) {
            builder.include(p);
            count++;
        }
        // With no markers or lines there are no points and the camera stays put; otherwise the
        // bounds are shown with a padding of 50.
        if (count > 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        }
    }

    static final int WALK_COLOR = Color.rgb(0x4C, 0xAF, 0x50);
    static final int BUS_COLOR = Color.rgb(0x21, 0x96, 0xF3);
    static final int DRIVE_COLOR = Color.rgb(0xFF, 0x66, 0x00);
}
