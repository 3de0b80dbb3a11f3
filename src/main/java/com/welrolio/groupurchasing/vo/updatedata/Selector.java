/*
 * Filter options for one category, all read-only. It holds two string flags whose comments give
 * "1" as the show value, a list of filters, a price map from string keys to string values, and a
 * list of sort rules. Callers test the flags and map entries themselves, and any field left
 * unfilled returns null.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 分类的筛选条件
 */
public class Selector implements Serializable {

    private static final long serialVersionUID = 1L;

    private String arround; //1显示附近
    private String travel; //1显示旅游目的地
    private List<String> filters;
    private Map<String, String> price;
    private List<String> sort_rule;

    public String getArround() {
        return arround;
    }

    public String getTravel() {
        return travel;
    }

    public List<String> getFilters() {
        return filters;
    }

    public Map<String, String> getPrice() {
        return price;
    }

    public List<String> getSort_rule() {
        return sort_rule;
    }
}
