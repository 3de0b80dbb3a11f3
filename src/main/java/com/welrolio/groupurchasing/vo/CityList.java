/*
 * Two city lists, hotcity and allCity, each returned as the stored List. A change made through a
 * getter affects this object.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 切换城市：热门城市与全部城市
 */
public class CityList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<City> hotcity;
    private List<City> allCity;

    public List<City> getHotcity() {
        return hotcity;
    }

    public List<City> getAllCity() {
        return allCity;
    }
}
