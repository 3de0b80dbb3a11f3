/*
 * Mutable Serializable pair of city_id and city_name Strings, with equals and hashCode over both
 * fields. HouseTravel keeps a list of these as its city_list.
 */
package com.welrolio.groupurchasing.entity.travel;

import java.io.Serializable;

public class HouseCity implements Serializable {
    private static final long serialVersionUID = 4071511904262560993L;
    private String city_id;
    private String city_name;
    @Override
    public String toString() {
        return "HouseCity{" +
                "city_id='" + city_id + '\'' +
                ", city_name='" + city_name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HouseCity houseCity = (HouseCity) o;

        // Both fields must match, so the same city_id with a differently written city_name counts
        // as a different value.
        if (city_id != null ? !city_id.equals(houseCity.city_id) : houseCity.city_id != null) return false;
        return city_name != null ? city_name.equals(houseCity.city_name) : houseCity.city_name == null;

    }

    @Override
    public int hashCode() {
        // Worked case: city_id "a" (hash 97) with a null city_name gives 31 * 97 + 0 = 3007, and
        // both fields null give 0.
        int result = city_id != null ? city_id.hashCode() : 0;
        result = 31 * result + (city_name != null ? city_name.hashCode() : 0);
        return result;
    }

    public String getCity_id() {
        return city_id;
    }
    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
    public String getCity_name() {
        return city_name;
    }
    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

}
