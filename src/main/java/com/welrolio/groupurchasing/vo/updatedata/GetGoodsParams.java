/*
 * Collects the query values for fetching goods as strings. These cover city, category, sort order,
 * paging, position, location filters and option filters. The three-argument constructor and reset
 * both set a fixed baseline and then call clearDistrict and clearFilter, so each location and
 * option filter starts as "". Callers then change single fields with setters. There is no
 * no-argument constructor.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;

public class GetGoodsParams implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String city_id;
    private String category;
    private String district_id;
    private String zone_id;
    private String subway;
    private String line;
    private String station;
    private String booking;
    private String holiday;
    private String voucher;
    private String meal;
    private String price_range;
    private String order;
    private String lng;
    private String lat;
    private String parentCategoryId;
    private String page_size;
    private String offset;
    private String to_city;
    private String is_map;
    private String near;
    private String cinemaType;
    private String brandType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCinemaType() {
        return cinemaType;
    }

    public void setCinemaType(String cinemaType) {
        this.cinemaType = cinemaType;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    /**
     * Sets only city_id, so every other field stays null, including offset and the location and
     * option filters. For example, new GetGoodsParams("1").toString() gives
     * city_id:1,category:null,order:null,offset:null.
     */
    public GetGoodsParams(String city_id) {
        this.city_id = city_id;
    }

    /**
     * Starts from the first page (offset "0") with empty position and paging values, then empties
     * every location and option filter. uid, cinemaType, parentCategoryId and category-related
     * fields other than category itself stay null.
     */
    public GetGoodsParams(String city_id, String category, String order) {
        this.city_id = city_id;
        this.category = category;
        this.order = order;
        this.offset = "0";
        this.lng = "";
        this.lat = "";
        this.page_size = "";
        this.to_city = "";
        this.is_map = "";
        // brandType is set only here. reset leaves it unchanged.
        this.brandType = "0";
        clearDistrict();
        clearFilter();
    }

    public String getNear() {
        return near;
    }

    public void setNear(String near) {
        this.near = near;
    }

    public String getTo_city() {
        return to_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getSubway() {
        return subway;
    }

    public void setSubway(String subway) {
        this.subway = subway;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getBooking() {
        return booking;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getMeal() {
        return meal;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getIs_map() {
        return is_map;
    }

    public void setIs_map(String is_map) {
        this.is_map = is_map;
    }

    /**
     * Prints only four of the 24 fields, so two objects with different filters can print the same
     * text.
     */
    @Override
    public String toString() {
        return "city_id:" + city_id + ",category:" + category + ",order:" + order
                + ",offset:" + offset;
    }

    /**
     * Returns to the baseline of the three-argument constructor, with category fixed at "0" and
     * order fixed at "5". uid, cinemaType, brandType and parentCategoryId keep their current
     * values.
     */
    public void reset(String cityId) {
        this.city_id = cityId;
        this.category = "0";
        this.order = "5";
        this.offset = "0";
        this.lng = "";
        this.lat = "";
        this.page_size = "";
        this.to_city = "";
        this.is_map = "";
        clearDistrict();
        clearFilter();

    }

    /**
     * Empties all the location-based filters together, so a new location choice does not mix with
     * an old one. Option filters are left as they are.
     */
    public void clearDistrict() {
        this.district_id = "";
        this.zone_id = "";
        this.subway = "";
        this.line = "";
        this.station = "";
        this.near = "";
    }

    /**
     * Empties the five option filters. Sort order, location filters and paging are left as they
     * are.
     */
    public void clearFilter() {
        this.booking = "";
        this.holiday = "";
        this.voucher = "";
        this.meal = "";
        this.price_range = "";
    }

}
