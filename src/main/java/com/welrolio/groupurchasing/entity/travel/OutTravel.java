/*
 * Groups a list of OutCity entries, a list of HotGoods and the current city name into one
 * serializable object. Equality and hashing cover all three fields, with the two lists compared
 * through List.equals, which matches element by element in order using each element's own equals.
 */
package com.welrolio.groupurchasing.entity.travel;

import java.io.Serializable;
import java.util.List;

public class OutTravel implements Serializable {

    private static final long serialVersionUID = 2044725597207687277L;
    /**
     * Setters store the given list references, so changes made to a list after setting it show
     * through the getters and alter the equals and hashCode results.
     */
    private List<OutCity> city_list;
    private List<HotGoods> goods_list;
    private String current_city;

    @Override
    public String toString() {
        return "OutTravel{" +
                "city_list=" + city_list +
                ", goods_list=" + goods_list +
                ", current_city='" + current_city + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OutTravel outTravel = (OutTravel) o;

        if (city_list != null ? !city_list.equals(outTravel.city_list) : outTravel.city_list != null)
            return false;
        if (goods_list != null ? !goods_list.equals(outTravel.goods_list) : outTravel.goods_list != null)
            return false;
        if (current_city != null ? !current_city.equals(outTravel.current_city) : outTravel.current_city != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null list contributes 0 while an empty list contributes 1 under the List hashCode
        // contract, which agrees with equals, since equals also treats null and empty as
        // different.
        int result = city_list != null ? city_list.hashCode() : 0;
        result = 31 * result + (goods_list != null ? goods_list.hashCode() : 0);
        result = 31 * result + (current_city != null ? current_city.hashCode() : 0);
        return result;
    }

    public List<OutCity> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<OutCity> city_list) {
        this.city_list = city_list;
    }

    public List<HotGoods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<HotGoods> goods_list) {
        this.goods_list = goods_list;
    }

    public String getCurrent_city() {
        return current_city;
    }

    public void setCurrent_city(String current_city) {
        this.current_city = current_city;
    }
}
