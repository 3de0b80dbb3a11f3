/*
 * A merchant entry in search results, holding its location, rating, images and goods. lat, lng,
 * distance and score are strings, so any arithmetic or sorting on them must parse them first.
 * comment_num is already an int. showAll is the only field with a setter, so it is the only state
 * a list can change on this object.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果中的饭团（商家）及其商品
 */
public class SearchFandan implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fd_id;
    private String fd_name;
    private String lat;
    private String lng;
    private String distance;
    private String address;
    private String area; //商圈名
    private String score;
    private String voucher; //商家优惠
    private String new_cats_name;
    private String cinema_id;
    private int comment_num;
    private List<SearchImage> images;
    private List<SearchGoods> goods_list;
    private boolean showAll; //列表中是否已展开全部商品

    public String getFd_id() {
        return fd_id;
    }

    public String getFd_name() {
        return fd_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getScore() {
        return score;
    }

    public String getVoucher() {
        return voucher;
    }

    public String getNew_cats_name() {
        return new_cats_name;
    }

    public String getCinema_id() {
        return cinema_id;
    }

    public int getComment_num() {
        return comment_num;
    }

    public List<SearchImage> getImages() {
        return images;
    }

    public List<SearchGoods> getGoods_list() {
        return goods_list;
    }

    /**
     * Defaults to false for a new instance, so a merchant's goods start collapsed until
     * setShowAll(true) is called.
     */
    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
