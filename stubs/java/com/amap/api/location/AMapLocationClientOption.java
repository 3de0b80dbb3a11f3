// Stand-in for the AMap location SDK's AMapLocationClientOption (com.amap.api.location): how the
// client locates. Battery_Saving uses the network provider only. No address is looked up (that
// is AMap server work), whatever setNeedAddress says.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving
    }

    boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
