/*
 * A prize result with type, value, category and id strings. How value and id are read depends on
 * the type code noted on the field.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 摇一摇中奖礼品详情
 */
public class ShakeDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type; //1抵用券，2商品
    private String value;
    private String category;
    private String id;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }
}
