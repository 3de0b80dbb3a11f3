// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location): hands on to
// Android's LocationManager (network provider), so a run or test sets the place. Fixes and errors
// reach the listener on the main thread; code 12 is a missing permission, 13 a provider that is
// off.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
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

    private void deliver(AMapLocation location) {
        if (option.onceLocation) {
            removeUpdates();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
