/*
 * Value holder for a category pairing an int id with a name; equality, hashing and toString all
 * use both fields, so two instances match only when the id and the name (null included) agree,
 * which lets them serve as keys in hash-based collections.
 */
package com.welrolio.groupurchasing.entity.travel;

import java.io.Serializable;

public class LikeCate implements Serializable {


    private static final long serialVersionUID = 3922137022299462632L;
    private int cate_id;
    private String cate_name;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LikeCate likeCate = (LikeCate) o;

        if (cate_id != likeCate.cate_id) return false;
        if (cate_name != null ? !cate_name.equals(likeCate.cate_name) : likeCate.cate_name != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = cate_id;
        // A null name hashes as 0; for example id 5 with no name gives 5 * 31 + 0 = 155.
        result = 31 * result + (cate_name != null ? cate_name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LikeCate{" +
                "cate_id=" + cate_id +
                ", cate_name='" + cate_name + '\'' +
                '}';
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }
}
