package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 城市
 */
public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    private String city_id;
    private String name;

    public String getCity_id() {
        return city_id;
    }

    public String getName() {
        return name;
    }
}
