/*
 * Once the map has loaded, centers the camera at zoom 12 with tilt and bearing 0. It uses the
 * device location when the current city equals the located city, and otherwise the session's
 * stored city coordinates.
 */
package com.welrolio.groupurchasing.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

final class SelectPointMapLoadedListener implements AMap.OnMapLoadedListener {
	
	private SelectPointMapActivity activity;
	
	SelectPointMapLoadedListener(SelectPointMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onMapLoaded() {
        if (activity.mSession.getCurrentCity().equals(activity.mSession.getLocationCity())) {
            activity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(activity.currentLocation.getLatitude(), activity.currentLocation.getLongitude()),
                            12, 0, 0)));
        }else{
            // The city coordinates are strings; if parsing fails, for example on null or empty
            // text, or anything else in this block throws, the camera falls back to the device
            // location.
            try {
                activity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition( new LatLng(Double.valueOf(activity.mSession.getCityLatitude()),
                                Double.valueOf(activity.mSession.getCityLongitude())),12, 0, 0)));
            } catch (Exception e) {
                e.printStackTrace();
                activity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(new LatLng(activity.currentLocation.getLatitude(), activity.currentLocation.getLongitude()),
                                12, 0, 0)));
            }
        }
	}
	
}
