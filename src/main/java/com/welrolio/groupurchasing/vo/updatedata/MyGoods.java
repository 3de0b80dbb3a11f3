/*
 * The common goods fields: id, type, price, distance and images. Every field has both a getter and
 * a setter. equals and hashCode use all five fields, including the images list. Because the fields
 * are mutable, changing one after the object is placed in a HashSet or used as a HashMap key
 * changes its hash and can make it unfindable.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import com.welrolio.groupurchasing.entity.Image;

import java.io.Serializable;
import java.util.List;

/**
 * 商品的公共部分，普通商品（NormalGoods）和饭团商品（FoodGoods）都由它派生，
 * 以"myGoods"传给商品详情
 */
public class MyGoods implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goods_id;

    private String goods_type;// 3为电影

    private String price;

    private String distance;

    private List<Image> images;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds all five fields with 31, null as 0; with every field null the result is 28629151,
        // and the images term uses List.hashCode, which combines element hashes in order.
        result = prime * result + ((goods_id == null) ? 0 : goods_id.hashCode());
        result = prime * result + ((goods_type == null) ? 0 : goods_type.hashCode());
        result = prime * result + ((price == null) ? 0 : price.hashCode());
        result = prime * result + ((distance == null) ? 0 : distance.hashCode());
        result = prime * result + ((images == null) ? 0 : images.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // getClass means an instance equals only another object of exactly the same runtime class,
        // never one of a different class even with the same field values.
        if (obj == null || getClass() != obj.getClass())
            return false;
        MyGoods other = (MyGoods) obj;
        return eq(goods_id, other.goods_id) && eq(goods_type, other.goods_type)
                && eq(price, other.price) && eq(distance, other.distance)
                && (images == null ? other.images == null : images.equals(other.images));
    }

    /**
     * Null-safe string comparison used for the four String fields; null equals only null.
     */
    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
