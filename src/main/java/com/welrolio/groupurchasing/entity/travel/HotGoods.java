/*
 * Mutable Serializable record of one listing with two int fields, two long fields, eighteen String
 * fields and a list of Image. Its equals, hashCode and toString each cover every field.
 * ArroundToursimListJson and ArroundTravelJson keep lists of these, so their equality and hashes
 * are built from the ones here. It has the same fields as HotCountryData except for the two
 * city-name fields, and time_refund here is a long. Instances of the two types are still never
 * equal, because equals requires the exact same class.
 */
package com.welrolio.groupurchasing.entity.travel;

import com.welrolio.groupurchasing.entity.Image;

import java.io.Serializable;
import java.util.List;

public class  HotGoods implements Serializable {
    /**
     * Java serialization checks this fixed identifier against the stream, so changing it makes
     * streams written with the old value unreadable.
     */
    private static final long serialVersionUID = -6963669408705828870L;
    private int bought;
    private int is_appointment;
    private long left_time;
    /**
     * This field is a long, so hashCode folds it the same way as left_time. A value such as
     * 3000000000 fits here but not in HotCountryData's int field.
     */
    private long time_refund;
    private String distance;
    private String fd_id;
    private String goods_id;
    private String goods_type;
    private String is_new;
    private String is_sell_up;
    private String is_voucher;
    private String l_content;
    private String l_display;
    private String l_price;
    private String l_text;
    private String new_cat;
    private String price;
    private String product;
    private String seven_refund;
    private String short_title;
    private String title;
    private String value;
    /**
     * Null and empty are distinct in equals: null matches only null, and an empty list matches any
     * empty List.
     */
    private List<Image> images;

    @Override
    public String toString() {
        // Fields are listed in alphabetical order rather than declaration order. Strings are
        // single-quoted, so a null one prints as 'null', while the numbers and the image list are
        // not quoted.
        return "HotGoods{" +
                "bought=" + bought +
                ", distance='" + distance + '\'' +
                ", fd_id='" + fd_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_type='" + goods_type + '\'' +
                ", images=" + images +
                ", is_appointment=" + is_appointment +
                ", is_new='" + is_new + '\'' +
                ", is_sell_up='" + is_sell_up + '\'' +
                ", is_voucher='" + is_voucher + '\'' +
                ", l_content='" + l_content + '\'' +
                ", l_display='" + l_display + '\'' +
                ", l_price='" + l_price + '\'' +
                ", l_text='" + l_text + '\'' +
                ", left_time=" + left_time +
                ", new_cat='" + new_cat + '\'' +
                ", price='" + price + '\'' +
                ", product='" + product + '\'' +
                ", seven_refund='" + seven_refund + '\'' +
                ", short_title='" + short_title + '\'' +
                ", time_refund=" + time_refund +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this uses getClass, subclasses and other types such as HotCountryData never
        // compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        HotGoods hotGoods = (HotGoods) o;

        // The four primitive fields are checked first with !=, so a mismatch there returns false
        // before any String or list is compared.
        if (bought != hotGoods.bought) return false;
        if (is_appointment != hotGoods.is_appointment) return false;
        if (left_time != hotGoods.left_time) return false;
        if (time_refund != hotGoods.time_refund) return false;
        // Each String check is null-safe: two nulls match, a null never matches a non-null, and
        // otherwise String.equals decides.
        if (distance != null ? !distance.equals(hotGoods.distance) : hotGoods.distance != null) return false;
        if (fd_id != null ? !fd_id.equals(hotGoods.fd_id) : hotGoods.fd_id != null) return false;
        if (goods_id != null ? !goods_id.equals(hotGoods.goods_id) : hotGoods.goods_id != null) return false;
        if (goods_type != null ? !goods_type.equals(hotGoods.goods_type) : hotGoods.goods_type != null) return false;
        // The images are compared with List.equals, so the same Image elements in a different
        // order make the objects unequal.
        if (images != null ? !images.equals(hotGoods.images) : hotGoods.images != null) return false;
        if (is_new != null ? !is_new.equals(hotGoods.is_new) : hotGoods.is_new != null) return false;
        if (is_sell_up != null ? !is_sell_up.equals(hotGoods.is_sell_up) : hotGoods.is_sell_up != null) return false;
        if (is_voucher != null ? !is_voucher.equals(hotGoods.is_voucher) : hotGoods.is_voucher != null) return false;
        if (l_content != null ? !l_content.equals(hotGoods.l_content) : hotGoods.l_content != null) return false;
        if (l_display != null ? !l_display.equals(hotGoods.l_display) : hotGoods.l_display != null) return false;
        if (l_price != null ? !l_price.equals(hotGoods.l_price) : hotGoods.l_price != null) return false;
        if (l_text != null ? !l_text.equals(hotGoods.l_text) : hotGoods.l_text != null) return false;
        if (new_cat != null ? !new_cat.equals(hotGoods.new_cat) : hotGoods.new_cat != null) return false;
        // The price is compared as text, so "10" and "10.0" do not match.
        if (price != null ? !price.equals(hotGoods.price) : hotGoods.price != null) return false;
        if (product != null ? !product.equals(hotGoods.product) : hotGoods.product != null) return false;
        if (seven_refund != null ? !seven_refund.equals(hotGoods.seven_refund) : hotGoods.seven_refund != null)
            return false;
        if (short_title != null ? !short_title.equals(hotGoods.short_title) : hotGoods.short_title != null)
            return false;
        if (title != null ? !title.equals(hotGoods.title) : hotGoods.title != null) return false;
        // The last check's result is returned directly; reaching this line means every earlier
        // field matched.
        return value != null ? value.equals(hotGoods.value) : hotGoods.value == null;

    }

    /**
     * Every setter can change this result, so an instance must not be modified while it is a
     * HashMap key or a HashSet member.
     */
    @Override
    public int hashCode() {
        // The field order here differs from equals but covers the same set of fields, which is
        // enough for equal objects to hash alike. Reordering these lines changes the hash values
        // but not that rule.
        int result = bought;
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        result = 31 * result + (fd_id != null ? fd_id.hashCode() : 0);
        result = 31 * result + (goods_id != null ? goods_id.hashCode() : 0);
        result = 31 * result + (goods_type != null ? goods_type.hashCode() : 0);
        result = 31 * result + (images != null ? images.hashCode() : 0);
        result = 31 * result + is_appointment;
        result = 31 * result + (is_new != null ? is_new.hashCode() : 0);
        result = 31 * result + (is_sell_up != null ? is_sell_up.hashCode() : 0);
        result = 31 * result + (is_voucher != null ? is_voucher.hashCode() : 0);
        result = 31 * result + (l_content != null ? l_content.hashCode() : 0);
        result = 31 * result + (l_display != null ? l_display.hashCode() : 0);
        result = 31 * result + (l_price != null ? l_price.hashCode() : 0);
        result = 31 * result + (l_text != null ? l_text.hashCode() : 0);
        // For left_time -1, -1 >>> 32 is 4294967295. XOR with -1 gives 0xFFFFFFFF00000000, whose
        // low 32 bits cast to int 0, so -1 hashes the same as 0.
        result = 31 * result + (int) (left_time ^ (left_time >>> 32));
        result = 31 * result + (new_cat != null ? new_cat.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (product != null ? product.hashCode() : 0);
        result = 31 * result + (seven_refund != null ? seven_refund.hashCode() : 0);
        result = 31 * result + (short_title != null ? short_title.hashCode() : 0);
        // time_refund is folded the same way, because it is also a long.
        result = 31 * result + (int) (time_refund ^ (time_refund >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    /**
     * This is static, so it is called on the class and returns the fixed serialization constant
     * rather than any instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    public int getBought() {
        return bought;
    }
    public void setBought(int bought) {
        this.bought = bought;
    }
    public String getDistance() {
        return distance;
    }
    public void setDistance(String distance) {
        this.distance = distance;
    }
    public String getFd_id() {
        return fd_id;
    }
    public void setFd_id(String fd_id) {
        this.fd_id = fd_id;
    }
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
    /**
     * Returns the stored list itself, so changes a caller makes to it alter this object's equals
     * and hashCode results.
     */
    public List<Image> getImages() {
        return images;
    }
    public void setImages(List<Image> images) {
        this.images = images;
    }
    public int getIs_appointment() {
        return is_appointment;
    }
    public void setIs_appointment(int is_appointment) {
        this.is_appointment = is_appointment;
    }
    public String getIs_new() {
        return is_new;
    }
    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }
    public String getIs_sell_up() {
        return is_sell_up;
    }
    public void setIs_sell_up(String is_sell_up) {
        this.is_sell_up = is_sell_up;
    }
    public String getIs_voucher() {
        return is_voucher;
    }
    public void setIs_voucher(String is_voucher) {
        this.is_voucher = is_voucher;
    }
    public String getL_content() {
        return l_content;
    }
    public void setL_content(String l_content) {
        this.l_content = l_content;
    }
    public String getL_display() {
        return l_display;
    }
    public void setL_display(String l_display) {
        this.l_display = l_display;
    }
    public String getL_price() {
        return l_price;
    }
    public void setL_price(String l_price) {
        this.l_price = l_price;
    }
    public String getL_text() {
        return l_text;
    }
    public void setL_text(String l_text) {
        this.l_text = l_text;
    }
    /**
     * Assigning this long to an int needs a cast that drops the upper 32 bits, so 4294967297
     * becomes 1.
     */
    public long getLeft_time() {
        return left_time;
    }
    public void setLeft_time(long left_time) {
        this.left_time = left_time;
    }
    public String getNew_cat() {
        return new_cat;
    }
    public void setNew_cat(String new_cat) {
        this.new_cat = new_cat;
    }
    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public String getProduct() {
        return product;
    }
    public void setProduct(String product) {
        this.product = product;
    }
    public String getSeven_refund() {
        return seven_refund;
    }
    public void setSeven_refund(String seven_refund) {
        this.seven_refund = seven_refund;
    }
    public String getShort_title() {
        return short_title;
    }
    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }
    /**
     * This is also a long, so the same narrowing rule applies as for left_time.
     */
    public long getTime_refund() {
        return time_refund;
    }
    public void setTime_refund(long time_refund) {
        this.time_refund = time_refund;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getValue() {
        return value;
    }
    /**
     * Like every setter here, this stores the argument as given with no null or format check, and
     * it changes the hashCode result.
     */
    public void setValue(String value) {
        this.value = value;
    }


}
