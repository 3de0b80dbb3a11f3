/*
 * Mutable Serializable holder of a list of HouseCity and a list of HotCountryData. Its equality
 * and hash come from both lists, so they reach down into every element's own equals and hashCode.
 */
package com.welrolio.groupurchasing.entity.travel;

import java.io.Serializable;
import java.util.List;

public class  HouseTravel implements Serializable {
    private static final long serialVersionUID = -3304519495226086421L;
    private List<HouseCity> city_list;
    private List<HotCountryData> goods_list;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HouseTravel that = (HouseTravel) o;

        // A null list equals only null, while an empty list equals any other empty List, so null
        // and empty are not interchangeable here.
        if (city_list != null ? !city_list.equals(that.city_list) : that.city_list != null) return false;
        return goods_list != null ? goods_list.equals(that.goods_list) : that.goods_list == null;

    }

    @Override
    public String toString() {
        return "HouseTravel{" +
                "city_list=" + city_list +
                ", goods_list=" + goods_list +
                '}';
    }

    @Override
    public int hashCode() {
        int result = city_list != null ? city_list.hashCode() : 0;
        result = 31 * result + (goods_list != null ? goods_list.hashCode() : 0);
        return result;
    }

    public List<HouseCity> getCity_list() {
        return city_list;
    }
    public void setCity_list(List<HouseCity> city_list) {
        this.city_list = city_list;
    }
    /**
     * Returns the stored list itself, so changing it changes this object's equals and hashCode
     * results.
     */
    public List<HotCountryData> getGoods_list() {
        return goods_list;
    }
    public void setGoods_list(List<HotCountryData> goods_list) {
        this.goods_list = goods_list;
    }

}
