/*
 * Places markers on an AMap 2D map and measures the straight-line distance between two points.
 * Marker views are inflated from one shared layout, and their text view gets a background for the
 * user's location, a plain shop point or a selected shop point, plus an optional number. Each
 * addMarker overload turns its icon source into a BitmapDescriptor and ends in the descriptor
 * form, which parses the coordinate strings and adds a draggable marker.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.welrolio.groupurchasing.R;

/**
 * @Package com.welrolio.groupurchasing.utils
 * @Description: 高德地图Util
 */
public class WelroLioMapUtils {

    /**
     * Marks the user's location with the location background and leaves the text as inflated.
     */
    public static Marker addMarkerLocation(Context context, AMap aMap, String latitude, String longitude) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.shop_marker_layout, null);
        TextView location_default_tv = (TextView) markerView.findViewById(R.id.shop_marker_tv);
        location_default_tv.setBackgroundResource(R.drawable.my_location_icon);
        return addMarker(aMap, latitude, longitude, markerView);
    }

    /**
     * The target point uses the unselected shop icon with empty text, because the number passed is
     * null.
     */
    public static Marker addMarkerTargetPoint(Context context, AMap aMap, String latitude, String longitude) {
        View markerView = createMarkerViewRed(context, null);
        return addMarker(aMap, latitude, longitude, markerView);
    }

    /**
     * A coordinate string that is not a number, or is null, is caught and printed, and null is
     * returned with no marker added, so callers must check for null.
     */
    public static Marker addMarker(AMap aMap, String latitude, String longitude, BitmapDescriptor bitmapDescriptor) {
        Marker marker = null;
        try {
            double double_latitude = Double.valueOf(latitude);
            double double_longitude = Double.valueOf(longitude);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(double_latitude, double_longitude));
            markerOption.draggable(true);
            markerOption.icon(bitmapDescriptor);
            marker = aMap.addMarker(markerOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marker;
    }

    public static Marker addMarker(AMap aMap, String latitude, String longitude, View view) {
        // The view is turned into a bitmap at this point, so later changes to the view do not
        // reach the marker.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        return addMarker(aMap, latitude, longitude, bitmapDescriptor);
    }

    public static Marker addMarker(AMap aMap, String latitude, String longitude, int resourceId) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(resourceId);
        return addMarker(aMap, latitude, longitude, bitmapDescriptor);
    }

    /**
     * The label is the one-based position, so position 0 shows "1", and focus picks the selected
     * icon. The same label is stored as the marker's object so it can be read back from the marker
     * later.
     */
    public static Marker createMarker(Context context, AMap aMap, String latitude, String longitude, int position, boolean focus) {
        Marker marker = null;
        try {
            View markerView;
            if (focus) {
                markerView = WelroLioMapUtils.createMarkerViewBlue(context, String.valueOf(position + 1));
            } else {
                markerView = WelroLioMapUtils.createMarkerViewRed(context, String.valueOf(position + 1));
            }
            marker = WelroLioMapUtils.addMarker(aMap, latitude, longitude, markerView);
            if (marker != null) {
                marker.setObject(String.valueOf(position + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marker;
    }


    public static View createMarkerViewRed(Context context, String number) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.shop_marker_layout, null);
        TextView shop_marker_tv = (TextView) markerView.findViewById(R.id.shop_marker_tv);
        shop_marker_tv.setBackgroundResource(R.drawable.shop_poi_icon);
        // A null or empty number clears the text, so only the icon shows.
        if (TextUtils.isEmpty(number)) {
            shop_marker_tv.setText("");
        } else {
            shop_marker_tv.setText(number);
        }
        return markerView;
    }

    public static View createMarkerViewBlue(Context context, String number) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.shop_marker_layout, null);
        TextView shop_marker_tv = (TextView) markerView.findViewById(R.id.shop_marker_tv);
        shop_marker_tv.setBackgroundResource(R.drawable.shop_poi_icon_select);
        if (TextUtils.isEmpty(number)) {
            shop_marker_tv.setText("");
        } else {
            shop_marker_tv.setText(number);
        }
        return markerView;
    }

    /**
     * Copies both points into LatLng and delegates to AMapUtils; the result is in metres, the unit
     * that DistanceTool.getDistanceStr takes.
     */
    public static float calculateLineDistance(LatLonPoint start, LatLonPoint end) {
        LatLng latStart = new LatLng(start.getLatitude(), start.getLongitude());
        LatLng latEnd = new LatLng(end.getLatitude(), end.getLongitude());
        return AMapUtils.calculateLineDistance(latStart, latEnd);
    }

}
