/*
 * Travel destination cities as a hot list and a full list of DesCity entries, both read-only. It
 * also keeps the city and category ids the lists were requested for. Those two ids are the only
 * fields with setters, so they are stamped separately from the lists, and a caller compares them
 * with the current ids.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;
import java.util.List;

/**
 * 旅游目的地城市列表
 */
public class TravelCityList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<DesCity> hot_city;

    private List<DesCity> city_list;

    /** 请求这份列表时的城市和分类，用来判断是否需要重新请求 */
    private String cityId;

    private String cateId;

    public List<DesCity> getHot_city() {
        return hot_city;
    }

    public List<DesCity> getCity_list() {
        return city_list;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    /**
     * 目的地城市
     */
    public static class DesCity implements Serializable {

        private static final long serialVersionUID = 1L;

        private String desCity;

        private String desCityName;

        /**
         * num is a string, not a number, so parse it before doing arithmetic.
         */
        private String num;

        private String pinyin;

        public String getDesCity() {
            return desCity;
        }

        public String getDesCityName() {
            return desCityName;
        }

        public String getNum() {
            return num;
        }

        public String getPinyin() {
            return pinyin;
        }
    }
}
