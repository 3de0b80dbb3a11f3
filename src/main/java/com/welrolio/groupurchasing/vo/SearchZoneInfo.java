/*
 * A district filter from search results: its id and name, plus the SearchZoneList zones inside it.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果中的区域及其商圈
 */
public class SearchZoneInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String district_id;
    private String district_name;
    private List<SearchZoneList> zone_list;

    public String getDistrict_id() {
        return district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public List<SearchZoneList> getZone_list() {
        return zone_list;
    }
}
