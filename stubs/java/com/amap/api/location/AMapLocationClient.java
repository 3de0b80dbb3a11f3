// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location): hands on to
// Android's LocationManager (network provider), so a run or test sets the place. Fixes and errors
// reach the listener on the main thread; code 12 is a missing permission, 13 a provider that is
// off. A fix that needs its address gets it, on a thread of its own, from AMap's server through
// the search SDK's reverse geocoding (no answer leaves it empty).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        String provider = LocationManager.NETWORK_PROVIDER;
        try {
            if (manager == null || !manager.isProviderEnabled(provider)) {
                post(new AMapLocation(provider, 13, "定位服务没有开启"));
                return;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && option.onceLocation) {
                post(new AMapLocation(last));
                return;
            }
            manager.requestLocationUpdates(provider, 2000L, 0f, updates, Looper.getMainLooper());
        } catch (SecurityException e) {
            post(new AMapLocation(provider, 12, "缺少定位权限"));
        }
    }

    public void onDestroy() {
        removeUpdates();
        listener = null;
    }

    private void removeUpdates() {
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    private void post(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    private void deliver(final AMapLocation location) {
        if (option.onceLocation) {
            removeUpdates();
        }
        if (!option.needAddress || location.getErrorCode() != 0) {
            hand(location);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RegeocodeAddress address = new GeocodeSearch(context).getFromLocation(new RegeocodeQuery(
                            new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP));
                    String aoi = address.getAois() == null || address.getAois().isEmpty() ? "" : address.getAois().get(0).getAoiName();
                    location.setAddress(aoi, address.getStreetNumber().getStreet(), address.getStreetNumber().getNumber());
                } catch (Exception e) {
                    // no answer: the fix comes without its address
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hand(location);
                    }
                });
            }
        }).start();
    }

    private void hand(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
