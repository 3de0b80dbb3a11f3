/*
 * Holds a list of LikeCate and a list of HotGoods as a mutable Serializable value. Its equals,
 * hash and text form are all built from both lists. A null list equals only another null list and
 * hashes as 0.
 */
package com.welrolio.groupurchasing.entity.travel;

import java.io.Serializable;
import java.util.List;

public class ArroundToursimListJson implements Serializable{
    private static final long serialVersionUID = -3742900487501648415L;
    private List<LikeCate> cate_list;
    private List<HotGoods> goods_list;
    @Override
    public String toString() {
        return "ArroundToursimListJson{" +
                "cate_list=" + cate_list +
                ", goods_list=" + goods_list +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArroundToursimListJson that = (ArroundToursimListJson) o;

        // The lists are compared with List.equals, so element order matters and each element's own
        // equals decides the match.
        if (cate_list != null ? !cate_list.equals(that.cate_list) : that.cate_list != null) return false;
        return goods_list != null ? goods_list.equals(that.goods_list) : that.goods_list == null;

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal instances always hash alike. Two null lists
        // give 0.
        int result = cate_list != null ? cate_list.hashCode() : 0;
        result = 31 * result + (goods_list != null ? goods_list.hashCode() : 0);
        return result;
    }

    public List<LikeCate> getCate_list() {
        return cate_list;
    }
    public void setCate_list(List<LikeCate> cate_list) {
        this.cate_list = cate_list;
    }
    public List<HotGoods> getGoods_list() {
        return goods_list;
    }
    public void setGoods_list(List<HotGoods> goods_list) {
        this.goods_list = goods_list;
    } 

}
