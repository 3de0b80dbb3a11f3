/*
 * Wraps the single City found for a position. getCity returns that object as stored.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 按定位坐标查到的城市
 */
public class CityByLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private City city;

    public City getCity() {
        return city;
    }
}
