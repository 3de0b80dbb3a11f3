/*
 * Gets a one-shot device location from the AMap client, stores it in the shared Session and
 * reverse-geocodes it into an address. getLocation or startLocation starts the client;
 * onLocationChanged saves latitude and longitude, notifies the listener and optional
 * LocationCallBack, then issues a reverse-geocode query. The address comes back through
 * onRegeocodeSearched as a LOCATION_ADDGRESS result. The isStopped flag, set from outside,
 * suppresses listener notifications. run reports failure when no fix has arrived by the time it is
 * invoked.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.activity.PermissionActivity;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;

public class LocationUtils implements AMapLocationListener, Runnable, GeocodeSearch.OnGeocodeSearchListener {
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    private final int LOCATION_DELAY_TIME = 3000;
    private Handler handler = new Handler();
    private LocationCallBack locationCallBack;
    private Session session = null;
    private ApiRequestListener listener = null;
    private Context context = null;
    /**
     * When true, a successful fix also triggers a city lookup through AppApi with the same
     * coordinates.
     */
    private boolean isGetCityInfo = false;
    private AMapLocation aMapLocation;
    private LatLonPoint point = null;
    /**
     * Search radius for the reverse-geocode query issued after a successful fix.
     */
    private int range = 200;
    /**
     * Once set, onLocationChanged destroys the client without reporting, and the geocode and
     * timeout paths skip the listener.
     */
    private boolean isStopped = false;


    /**
     * Stores the context, listener and session that the asynchronous callbacks read later, so it
     * must run before any fix arrives.
     */
    public void getLocation(Context context, ApiRequestListener listener,
                            boolean isGetCityInfo,
                            boolean isGetAddressInfo) {
        this.session = Session.get(context);
        this.context = context;
        this.listener = listener;
        this.isGetCityInfo = isGetCityInfo;

        startLocation(context);
    }

    /**
     * Reuses any existing client and option, but configures a single fix in battery-saving mode
     * with address data. stopLocation nulls both after each fix, so the next call creates a new
     * client.
     */
    public void startLocation(Context context) {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context.getApplicationContext());
        }
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setNeedAddress(true);
        //只定位一次。
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * 根据经纬度获取名称地址
     */
    public void getLocationFromPoint(Context context, ApiRequestListener listener, LatLonPoint point, int range) {
        this.context = context;
        this.listener = listener;
        this.session = Session.get(context);
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Uses the range argument, not the range field, as the search radius.
        RegeocodeQuery query = new RegeocodeQuery(point, range,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null result is ignored and the client keeps running; a result arriving after stop only
        // destroys the client.
        if (location == null || isStopped) {
            if (isStopped) {
                stopLocation();
            }
            return;
        }
        LogUtils.e(location.getErrorCode() + ":" + location.getErrorInfo() + ":" + location.getLocationDetail());
        // Error code 0 is treated as a valid fix; any other code reports the client's error text
        // to the listener.
        if (location.getErrorCode() == 0) {
            aMapLocation = location;
            Double geoLat = location.getLatitude();// 纬度
            Double geoLng = location.getLongitude();
            LogUtils.d("精度===>" + geoLat +
                    ",纬度===>" + geoLng);
            String latitude = String.valueOf(geoLat);
            session.setLocation_city_lat(latitude);
            String longtitude = String.valueOf(geoLng);
            session.setLocation_city_lng(longtitude);
            // Short address built from the area-of-interest name, street and street number,
            // separated by spaces.
            String address = location.getAoiName() + " " + location.getStreet() + " " + location.getStreetNum();
            callBack(address);
            session.setLocationSuccess(true);  //定位成功
            if (listener != null) {
                listener.onSuccess(AppApi.Action.LOCATION, "定位成功");
            }

            if (isGetCityInfo) {
                AppApi.getLocationCity(context, listener, latitude, longtitude);
            }
            // Starts an asynchronous reverse geocode of the fix using the 200 radius field; its
            // answer arrives in onRegeocodeSearched.
            point = new LatLonPoint(geoLat, geoLng);
            if (point != null) {
                GeocodeSearch geocoderSearch = new GeocodeSearch(context);
                geocoderSearch.setOnGeocodeSearchListener(this);
                RegeocodeQuery query = new RegeocodeQuery(point, range,
                        GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);
            }
        } else {
            callBack("地址出错");
            if (listener != null) {
                listener.onError(AppApi.Action.LOCATION, "定位失败，请重试。" + location.getErrorInfo());
            }
        }
        // Reached on both success and error, so each start yields exactly one reported fix.
        stopLocation();
    }

    /**
     * 定位回调
     *
     * @param location 定位信息
     */
    private void callBack(String location) {
        if (locationCallBack != null) {
            // While the permission flag in PermissionActivity is false, the callback gets the
            // manual-location prompt instead of the given text.
            if (!PermissionActivity.isLoacationSussces) {
                locationCallBack.finish("请手动定位");
            } else {
                locationCallBack.finish(location);
            }
        }
    }

    private void stopLocation() {
        if (locationClient != null) {
            // Destroys the client and clears both fields so a later startLocation builds fresh
            // ones.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void run() {
        // Does nothing once any successful fix has been stored; otherwise it tears down the client
        // and, unless stopped, reports failure.
        if (aMapLocation == null) {
            stopLocation();
            if (listener != null && !isStopped) {
                listener.onError(AppApi.Action.LOCATION, "^_^亲，本次定位失败，请重试");
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only result code 1000 is handled as a response; any other code goes to the fallback
        // branch.
        if (rCode == 1000) {
            if (regeocodeResult != null
                    && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress()
                    .getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress()
                        .getFormatAddress();

                // The session can be null if no start method stored one, so it is fetched from the
                // context before saving the address.
                if (session != null) {
                    session.setLocationAddress(addressName);
                } else {
                    try {
                        session = Session.get(context);
                        session.setLocationAddress(addressName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (listener != null && !isStopped) {
                    listener.onSuccess(AppApi.Action.LOCATION_ADDGRESS,
                            addressName);
                }
            } else {
                // When the result has no formatted address, a previously saved session address is
                // reported as success if present; otherwise an error is sent.
                callBack("地址出错");
                if (listener != null && !isStopped) {
                    if (!TextUtils.isEmpty(session.getLocationAddress())) {
                        listener.onSuccess(AppApi.Action.LOCATION_ADDGRESS,
                                session.getLocationAddress());
                    } else {
                        listener.onError(AppApi.Action.LOCATION_ADDGRESS,
                                "定位失败，请重试");
                    }
                }
            }
        } else {
            callBack("地址出错");
            if (listener != null && !isStopped) {
                if (!TextUtils.isEmpty(session.getLocationAddress())) {
                    listener.onSuccess(AppApi.Action.LOCATION_ADDGRESS,
                            session.getLocationAddress());
                } else {
                    listener.onError(AppApi.Action.LOCATION_ADDGRESS,
                            "定位失败，请重试");
                }
            }
        }

    }

    public boolean isStopped() {
        return isStopped;
    }

    /**
     * Setting true does not stop a running client by itself; the client is destroyed when its next
     * result arrives.
     */
    public void setStopped(boolean isStopped) {
        this.isStopped = isStopped;
    }

    public void setLocationCallBack(LocationCallBack locationCallBack) {
        this.locationCallBack = locationCallBack;
    }

    /**
     * 定位状态接口回调
     */

    public interface LocationCallBack {
        void finish(String address);
    }
}
