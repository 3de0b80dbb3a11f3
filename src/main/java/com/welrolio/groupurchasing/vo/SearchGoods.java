/*
 * One goods item in search results, with titles, prices, flags and images. Prices, value, distance
 * and left_time are strings. Most yes/no flags such as is_new and is_sell_up are exposed as raw
 * ints, so callers choose what each code means. Only fd_id has a setter, so a caller can link the
 * item to a merchant after it is built. The tujia flag is the one value converted here.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果中的商品
 */
public class SearchGoods implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goods_id;
    private String goods_type;
    private String fd_id;
    private String short_title;
    private String product;
    private String title;
    private String value;
    private String price;
    private int bought;
    private String distance;
    private int is_new;
    private int is_appointment; //1需要预约
    private int is_reservation;
    private int is_tujia_reservation; //土家专用，1可预订
    private int is_sell_up;
    private String left_time;
    private String seven_refund;
    private int time_refund;
    private String tujia_unit_info;
    private String l_content;
    private String l_display;
    private String l_price;
    private String l_text;
    private List<SearchImage> images;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getFd_id() {
        return fd_id;
    }

    /**
     * The only mutator on this class; every other field is read-only through its getter.
     */
    public void setFd_id(String fd_id) {
        this.fd_id = fd_id;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getProduct() {
        return product;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getPrice() {
        return price;
    }

    public int getBought() {
        return bought;
    }

    public String getDistance() {
        return distance;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getIs_appointment() {
        return is_appointment;
    }

    public int getIs_reservation() {
        return is_reservation;
    }

    /**
     * Unlike the other flags, this returns a boolean: true only when the stored int is exactly 1.
     * 0, 2 or any other value gives false, including the default 0.
     */
    public boolean getIs_tujia_reservation() {
        return is_tujia_reservation == 1;
    }

    public int getIs_sell_up() {
        return is_sell_up;
    }

    public String getLeft_time() {
        return left_time;
    }

    public String getSeven_refund() {
        return seven_refund;
    }

    public int getTime_refund() {
        return time_refund;
    }

    public String getTujia_unit_info() {
        return tujia_unit_info;
    }

    public String getL_content() {
        return l_content;
    }

    public String getL_display() {
        return l_display;
    }

    public String getL_price() {
        return l_price;
    }

    public String getL_text() {
        return l_text;
    }

    public List<SearchImage> getImages() {
        return images;
    }
}
