/*
 * Describes one travel category by name, description text and image string; all three fields take
 * part in equals, hashCode and toString, and a null field matches only another null.
 */
package com.welrolio.groupurchasing.entity.travel;

import java.io.Serializable;

public class TravelCate implements Serializable {

    private static final long serialVersionUID = -6453376739943279826L;
    private String cate_name;
    private String des;
    private String img;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Because the check compares getClass rather than using instanceof, a subclass instance
        // never equals a TravelCate, even with identical fields.
        TravelCate that = (TravelCate) o;

        if (cate_name != null ? !cate_name.equals(that.cate_name) : that.cate_name != null)
            return false;
        if (des != null ? !des.equals(that.des) : that.des != null) return false;
        if (img != null ? !img.equals(that.img) : that.img != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Same 31-multiplier fold as the other entities; with only cate_name set, to a string
        // whose hash is h, the result is h * 31 * 31.
        int result = cate_name != null ? cate_name.hashCode() : 0;
        result = 31 * result + (des != null ? des.hashCode() : 0);
        result = 31 * result + (img != null ? img.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TravelCate{" +
                "cate_name='" + cate_name + '\'' +
                ", des='" + des + '\'' +
                ", img='" + img + '\'' +
                '}';
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
