/*
 * Value holder for a city entry with a string id, name and total; equals and hashCode compare all
 * three fields with null-safe checks, so entries that differ only in total are distinct. Getters
 * and setters pass the strings through unchanged.
 */
package com.welrolio.groupurchasing.entity.travel;

import java.io.Serializable;

public class OutCity implements Serializable {


    private static final long serialVersionUID = -6093924234178619672L;
    private String city_id;
    private String city_name;
    /**
     * total is kept as a String, so equality compares its text: "10" and "010" are different
     * values.
     */
    private String total;

    @Override
    public String toString() {
        return "OutCity{" +
                "city_id='" + city_id + '\'' +
                ", city_name='" + city_name + '\'' +
                ", total='" + total + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OutCity outCity = (OutCity) o;

        if (city_id != null ? !city_id.equals(outCity.city_id) : outCity.city_id != null)
            return false;
        if (city_name != null ? !city_name.equals(outCity.city_name) : outCity.city_name != null)
            return false;
        if (total != null ? !total.equals(outCity.total) : outCity.total != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three fields in declaration order, each null counting as 0, multiplying the
        // running value by 31 before adding the next field's hash.
        int result = city_id != null ? city_id.hashCode() : 0;
        result = 31 * result + (city_name != null ? city_name.hashCode() : 0);
        result = 31 * result + (total != null ? total.hashCode() : 0);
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
