// Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location): an Android Location
// with an error code (0 for a fix) and the address parts that the client asked AMap's server for
// (empty when it was not asked or had no answer).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return getProvider();
    }

    private String aoiName = "";
    private String street = "";
    private String streetNum = "";

    void setAddress(String aoiName, String street, String streetNum) {
        this.aoiName = aoiName;
        this.street = street;
        this.streetNum = streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
