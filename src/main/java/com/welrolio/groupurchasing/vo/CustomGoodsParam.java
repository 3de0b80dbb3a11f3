/*
 * Request parameters for loading goods in a custom category. Paging uses the int offset, while
 * every other value, coordinates included, is a string.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 特色分类商品的请求参数
 */
public class CustomGoodsParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String city_id;
    private String cate_id;
    private String type; //1精选，2附近
    private String id;
    private String lng;
    private String lat;
    private int offset;

    /**
     * Takes all seven values in a fixed positional order. Six of them are Strings, so swapping two
     * neighbours, such as lng and lat, still compiles but sends the wrong values.
     */
    public CustomGoodsParam(String city_id, String cate_id, String type, String id, String lng, String lat, int offset) {
        this.city_id = city_id;
        this.cate_id = cate_id;
        this.type = type;
        this.id = id;
        this.lng = lng;
        this.lat = lat;
        this.offset = offset;
    }

    /**
     * city_id has no setter and is fixed at construction. cate_id, type, id, lng, lat and offset
     * can be changed later, so one instance can be adjusted in place, for example by raising
     * offset for the next page.
     */
    public String getCity_id() {
        return city_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
