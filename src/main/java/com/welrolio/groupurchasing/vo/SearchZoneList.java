/*
 * One business zone within a SearchZoneInfo district, holding zone_id and zone_name strings.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 搜索结果中的商圈
 */
public class SearchZoneList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String zone_id;
    private String zone_name;

    public String getZone_id() {
        return zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }
}
