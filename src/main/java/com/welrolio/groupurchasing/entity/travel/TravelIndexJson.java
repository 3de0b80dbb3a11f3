/*
 * Bundles five lists for one screen of travel data: TravelCate entries, LikeCate entries, two
 * HotGoods lists and a HotCountryData list. Callers fill it through the setters and read the lists
 * back through the getters, and the object keeps the references it is given. Equality and hashing
 * cover all five lists, and toString prints them with travel_cate last.
 */
package com.welrolio.groupurchasing.entity.travel;

import java.io.Serializable;
import java.util.List;

public class TravelIndexJson implements Serializable {


    private static final long serialVersionUID = -2412570842254534439L;
    /**
     * Each list may be null; equals, hashCode and toString all handle null without throwing.
     */
    private List<TravelCate> travel_cate;
    private List<LikeCate> ambitus_cate;
    private List<HotGoods> ambitus_goods_list;
    private List<HotGoods> outbound_goods_list;
    private List<HotCountryData> internal_goods_list;

    @Override
    public String toString() {
        return "TravelIndexJson{" +
                "ambitus_cate=" + ambitus_cate +
                ", ambitus_goods_list=" + ambitus_goods_list +
                ", outbound_goods_list=" + outbound_goods_list +
                ", internal_goods_list=" + internal_goods_list +
                ", travel_cate=" + travel_cate +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Compares the lists in the order ambitus_cate, ambitus_goods_list, outbound_goods_list,
        // internal_goods_list, travel_cate, returning false at the first mismatch; the order only
        // affects how soon a mismatch stops the checks, not the result.
        TravelIndexJson that = (TravelIndexJson) o;

        if (ambitus_cate != null ? !ambitus_cate.equals(that.ambitus_cate) : that.ambitus_cate != null)
            return false;
        if (ambitus_goods_list != null ? !ambitus_goods_list.equals(that.ambitus_goods_list) : that.ambitus_goods_list != null)
            return false;
        if (outbound_goods_list != null ? !outbound_goods_list.equals(that.outbound_goods_list) : that.outbound_goods_list != null)
            return false;
        if (internal_goods_list != null ? !internal_goods_list.equals(that.internal_goods_list) : that.internal_goods_list != null)
            return false;
        if (travel_cate != null ? !travel_cate.equals(that.travel_cate) : that.travel_cate != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals rather than declaration order, so moving travel_cate
        // within the fold would change every hash value even though equality stays the same.
        int result = ambitus_cate != null ? ambitus_cate.hashCode() : 0;
        result = 31 * result + (ambitus_goods_list != null ? ambitus_goods_list.hashCode() : 0);
        result = 31 * result + (outbound_goods_list != null ? outbound_goods_list.hashCode() : 0);
        result = 31 * result + (internal_goods_list != null ? internal_goods_list.hashCode() : 0);
        result = 31 * result + (travel_cate != null ? travel_cate.hashCode() : 0);
        return result;
    }

    public List<TravelCate> getTravel_cate() {
        return travel_cate;
    }

    public void setTravel_cate(List<TravelCate> travel_cate) {
        this.travel_cate = travel_cate;
    }

    public List<LikeCate> getAmbitus_cate() {
        return ambitus_cate;
    }

    public void setAmbitus_cate(List<LikeCate> ambitus_cate) {
        this.ambitus_cate = ambitus_cate;
    }

    public List<HotGoods> getAmbitus_goods_list() {
        return ambitus_goods_list;
    }

    public void setAmbitus_goods_list(List<HotGoods> ambitus_goods_list) {
        this.ambitus_goods_list = ambitus_goods_list;
    }

    public List<HotGoods> getOutbound_goods_list() {
        return outbound_goods_list;
    }

    public void setOutbound_goods_list(List<HotGoods> outbound_goods_list) {
        this.outbound_goods_list = outbound_goods_list;
    }

    public List<HotCountryData> getInternal_goods_list() {
        return internal_goods_list;
    }

    /**
     * internal_goods_list holds HotCountryData rather than HotGoods, unlike the other two goods
     * lists, so it cannot be swapped with them.
     */
    public void setInternal_goods_list(List<HotCountryData> internal_goods_list) {
        this.internal_goods_list = internal_goods_list;
    }
}
