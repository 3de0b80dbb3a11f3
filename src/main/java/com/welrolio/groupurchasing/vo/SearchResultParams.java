/*
 * Every search request parameter is held as a String, including page_size and offset. Paging math
 * must parse and format offset as text.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 搜索的请求参数
 */
public class SearchResultParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private String longitude;
    private String latitude;
    private String user_id;
    private String category;
    private String sort_type;
    private String page_size;
    private String city_id;
    private String offset;
    private String district_id;
    private String zone_id;
    private String force_update;
    private String keyword;

    /**
     * Twelve String parameters in a fixed order. Any two can be swapped without a compile error,
     * so callers must match this order exactly, for example longitude before latitude.
     */
    public SearchResultParams(String longitude, String latitude, String user_id, String category,
            String sort_type, String page_size, String city_id, String offset, String district_id,
            String zone_id, String force_update, String keyword) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.user_id = user_id;
        this.category = category;
        this.sort_type = sort_type;
        this.page_size = page_size;
        this.city_id = city_id;
        this.offset = offset;
        this.district_id = district_id;
        this.zone_id = zone_id;
        this.force_update = force_update;
        this.keyword = keyword;
    }

    /**
     * user_id, page_size, city_id, force_update and keyword have no setters and stay as
     * constructed. Location, category, sort_type, offset, district_id and zone_id can be changed,
     * so filters and paging can be adjusted on the same instance.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public String getPage_size() {
        return page_size;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getForce_update() {
        return force_update;
    }

    public String getKeyword() {
        return keyword;
    }
}
