/*
 * One city entry for the city picker, usable through the IContentItem interface via the overridden
 * name, pinyin and flag methods. Equality uses only city_id and name, so flipping hotCity or
 * userSwitch never changes equals or hashCode. That keeps a city findable in hash-based
 * collections after its flags are set. Coordinates stay as strings and are not parsed here.
 */
package com.welrolio.groupurchasing.vo;

import com.melnodex.widget.searchView.IContentItem;

import java.io.Serializable;

/**
 * 城市
 */
public class City implements Serializable, IContentItem {

    private static final long serialVersionUID = 1L;

    private String city_id;
    private String name;
    private String centerx;//城市中心经度
    private String centery;//城市中心纬度
    private String pinyin;//按首字母分组和搜索
    private boolean hotCity;//是否热门城市
    private boolean userSwitch;//是否用户当前所选

    public String getCity_id() {
        return city_id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getCenterx() {
        return centerx;
    }

    public String getCentery() {
        return centery;
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    @Override
    public void setHotCity(boolean hotCity) {
        this.hotCity = hotCity;
    }

    @Override
    public void setUserSwitch(boolean userSwitch) {
        this.userSwitch = userSwitch;
    }

    @Override
    public boolean isUserSwitch() {
        return userSwitch;
    }

    /**
     * Two cities are the same when id and name match; the city lists use this to find a hot city
     * in the full list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        City other = (City) o;
        // Null-safe on both fields: two nulls count as equal, and a null never equals a non-null
        // value.
        return (city_id == null ? other.city_id == null : city_id.equals(other.city_id))
                && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal cities share a hash; e.g. a null id
        // and name "A" gives 31*0 + 65 = 65.
        int result = city_id != null ? city_id.hashCode() : 0;
        return 31 * result + (name != null ? name.hashCode() : 0);
    }
}
