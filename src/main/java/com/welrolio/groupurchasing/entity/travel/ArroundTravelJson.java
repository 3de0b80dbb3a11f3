/*
 * Mutable Serializable holder for three lists, one of LikeCate and two of HotGoods. Its equals,
 * hashCode and toString each use all three fields in the same order. The getters return the stored
 * list itself, so changes a caller makes through one of them change this object's equality and
 * hash.
 */
package com.welrolio.groupurchasing.entity.travel;

import java.io.Serializable;
import java.util.List;

public  class ArroundTravelJson implements Serializable  {
    private static final long serialVersionUID = 2084572268235429963L;
    private List<LikeCate> like_cate;
    private List<HotGoods> new_goods_list;
    private List<HotGoods> rate_goods_list;

    @Override
    public String toString() {
        return "ArroundTravelJson{" +
                "like_cate=" + like_cate +
                ", new_goods_list=" + new_goods_list +
                ", rate_goods_list=" + rate_goods_list +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this uses getClass rather than instanceof, an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        ArroundTravelJson that = (ArroundTravelJson) o;

        if (like_cate != null ? !like_cate.equals(that.like_cate) : that.like_cate != null) return false;
        if (new_goods_list != null ? !new_goods_list.equals(that.new_goods_list) : that.new_goods_list != null)
            return false;
        return rate_goods_list != null ? rate_goods_list.equals(that.rate_goods_list) : that.rate_goods_list == null;

    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 before adding the next field's hash, so
        // moving the same list from one field to another usually gives a different result. Null
        // fields add 0.
        int result = like_cate != null ? like_cate.hashCode() : 0;
        result = 31 * result + (new_goods_list != null ? new_goods_list.hashCode() : 0);
        result = 31 * result + (rate_goods_list != null ? rate_goods_list.hashCode() : 0);
        return result;
    }

    public List<LikeCate> getLike_cate() {
        return like_cate;
    }
    public void setLike_cate(List<LikeCate> like_cate) {
        this.like_cate = like_cate;
    }
    public List<HotGoods> getNew_goods_list() {
        return new_goods_list;
    }
    public void setNew_goods_list(List<HotGoods> new_goods_list) {
        this.new_goods_list = new_goods_list;
    }
    public List<HotGoods> getRate_goods_list() {
        return rate_goods_list;
    }
    public void setRate_goods_list(List<HotGoods> rate_goods_list) {
        this.rate_goods_list = rate_goods_list;
    } 

}
