/*
 * Describes one restaurant entry in update data: identity, location text, display flags, images,
 * rating text and an ordered list of its packages. Each package is a FoodGoods, so comparing two
 * entries also compares their packages one by one. equals and hashCode use the same 13 fields.
 * voucher, comment_num, cinema_id, copy_writing and is_tujia stay outside both, and toString also
 * leaves them out.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import com.welrolio.groupurchasing.entity.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Foods implements Serializable {

    /**
     * Stream version for Java serialization of this class, its goods list and its images.
     */
    private static final long serialVersionUID = 1L;

    private String fd_id;
    private String fd_name;

    private String address;

    private String zone_name;
    private String lat;
    private String lng;
    private String distance;
    private String is_show;

    /**
     * Exposed as the bean property loadMore through isLoadMore and setLoadMore. It takes part in
     * equals and hashCode.
     */
    private boolean isLoadMore;
    /**
     * May be null. The getter returns this same list, so changes made through it change this
     * object and its hash.
     */
    private ArrayList<FoodGoods> goods_list;

    private List<Image> images;

    private String new_cats_name;
    private String score;
    private String voucher;// 商家优惠
    private int comment_num;//评论数量
    private String cinema_id;
    private String copy_writing;//土家文案
    /**
     * Kept as the raw int. Unlike FoodGoods.getIs_tujia_reservation, the getter does not convert
     * it to a boolean.
     */
    private int is_tujia;//1 土家 0非土家

    public int getIs_tujia() {
        return is_tujia;
    }

    public void setIs_tujia(int is_tujia) {
        this.is_tujia = is_tujia;
    }

    public String getCopy_writing() {
        return copy_writing;
    }

    public void setCopy_writing(String copy_writing) {
        this.copy_writing = copy_writing;
    }

    public String getCinema_id() {
        return cinema_id;
    }

    public void setCinema_id(String cinema_id) {
        this.cinema_id = cinema_id;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    /**
     * Leaves every reference field null, the int fields 0 and isLoadMore false.
     */
    public Foods() {
        super();
    }

    /**
     * Stores the caller's list reference as it is. Address, location, images and the remaining
     * fields stay null or 0.
     */
    public Foods(String fd_id, String fd_name, String distance, String is_show, ArrayList<FoodGoods> goods_list) {
        super();
        this.fd_id = fd_id;
        this.fd_name = fd_name;
        this.distance = distance;
        this.is_show = is_show;
        this.goods_list = goods_list;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public String getFd_id() {
        return fd_id;
    }

    public String getFd_name() {
        return fd_name;
    }

    public String getDistance() {
        return distance;
    }

    public String getIs_show() {
        return is_show;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public ArrayList<FoodGoods> getGoods_list() {
        return goods_list;
    }

    public void setFd_id(String fd_id) {
        this.fd_id = fd_id;
    }

    public void setFd_name(String fd_name) {
        this.fd_name = fd_name;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setGoods_list(ArrayList<FoodGoods> goods_list) {
        this.goods_list = goods_list;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getNew_cats_name() {
        return new_cats_name;
    }

    public void setNew_cats_name(String new_cats_name) {
        this.new_cats_name = new_cats_name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Nested packages print through each FoodGoods.toString inside the list's brackets. A null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "Foods [fd_id=" + fd_id + ", fd_name=" + fd_name + ", zone_name=" + zone_name + ", lat=" + lat + ", lng="
                + lng + ", distance=" + distance + ", is_show=" + is_show + ", isLoadMore=" + isLoadMore + ", goods_list=" + goods_list
                + ", address=" + address + ", images=" + images + ", new_cats_name=" + new_cats_name + ", score=" + score + "]";
    }

    /**
     * Combines 13 fields, the same set equals checks, starting from 1 and multiplying by 31 before
     * each field is added. A null field adds 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((address == null) ? 0 : address.hashCode());
        result = prime * result + ((distance == null) ? 0 : distance.hashCode());
        result = prime * result + ((fd_id == null) ? 0 : fd_id.hashCode());
        result = prime * result + ((fd_name == null) ? 0 : fd_name.hashCode());
        result = prime * result + ((goods_list == null) ? 0 : goods_list.hashCode());
        result = prime * result + ((images == null) ? 0 : images.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (isLoadMore ? 1231 : 1237);
        result = prime * result + ((is_show == null) ? 0 : is_show.hashCode());
        result = prime * result + ((lat == null) ? 0 : lat.hashCode());
        result = prime * result + ((lng == null) ? 0 : lng.hashCode());
        result = prime * result + ((new_cats_name == null) ? 0 : new_cats_name.hashCode());
        result = prime * result + ((score == null) ? 0 : score.hashCode());
        result = prime * result + ((zone_name == null) ? 0 : zone_name.hashCode());
        return result;
    }

    /**
     * The five fields outside this comparison (voucher, comment_num, cinema_id, copy_writing,
     * is_tujia) can differ between two objects that still compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match is required, so a subclass instance never equals a Foods.
        if (getClass() != obj.getClass())
            return false;
        Foods other = (Foods) obj;
        if (address == null) {
            if (other.address != null)
                return false;
        } else if (!address.equals(other.address))
            return false;
        if (distance == null) {
            if (other.distance != null)
                return false;
        } else if (!distance.equals(other.distance))
            return false;
        if (fd_id == null) {
            if (other.fd_id != null)
                return false;
        } else if (!fd_id.equals(other.fd_id))
            return false;
        if (fd_name == null) {
            if (other.fd_name != null)
                return false;
        } else if (!fd_name.equals(other.fd_name))
            return false;
        // ArrayList.equals compares element by element, in order, using FoodGoods.equals. The same
        // packages in a different order make the entries unequal.
        if (goods_list == null) {
            if (other.goods_list != null)
                return false;
        } else if (!goods_list.equals(other.goods_list))
            return false;
        if (images == null) {
            if (other.images != null)
                return false;
        } else if (!images.equals(other.images))
            return false;
        if (isLoadMore != other.isLoadMore)
            return false;
        if (is_show == null) {
            if (other.is_show != null)
                return false;
        } else if (!is_show.equals(other.is_show))
            return false;
        if (lat == null) {
            if (other.lat != null)
                return false;
        } else if (!lat.equals(other.lat))
            return false;
        if (lng == null) {
            if (other.lng != null)
                return false;
        } else if (!lng.equals(other.lng))
            return false;
        if (new_cats_name == null) {
            if (other.new_cats_name != null)
                return false;
        } else if (!new_cats_name.equals(other.new_cats_name))
            return false;
        if (score == null) {
            if (other.score != null)
                return false;
        } else if (!score.equals(other.score))
            return false;
        if (zone_name == null) {
            if (other.zone_name != null)
                return false;
        } else if (!zone_name.equals(other.zone_name))
            return false;
        // Reached only when every compared field matched.
        return true;
    }

}
