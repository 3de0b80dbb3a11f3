/*
 * Mutable Serializable record of one listing with four numeric fields, twenty String fields and a
 * list of Image. Its equals, hashCode and toString each cover every field. HouseTravel keeps a
 * list of these as its goods_list, so that type's equality and hash are built from the ones
 * computed here. Every String field is compared as text, so values that look numeric only match
 * when their characters match exactly. Setters store whatever they are given, null included, with
 * no checks.
 */
package com.welrolio.groupurchasing.entity.travel;

import com.welrolio.groupurchasing.entity.Image;

import java.io.Serializable;
import java.util.List;

public class  HotCountryData  implements Serializable{
    /**
     * Java serialization checks this fixed identifier against the stream, and a stream written
     * with a different value fails to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4555072431551019257L;
    private int bought;
    /**
     * This field is an int, while the field of the same name in HotGoods is a long, so copying a
     * value from there needs a narrowing cast.
     */
    private int time_refund;
    /**
     * This flag is an int and is compared numerically, while is_new, is_sell_up and is_voucher are
     * Strings and are compared as text.
     */
    private int is_appointment;
    /**
     * Because this is a long, hashCode folds its two 32-bit halves together instead of adding it
     * directly.
     */
    private long left_time;
    private String distance;
    private String end_city_name;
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
    /**
     * The price is kept as a String, so equals treats "10" and "10.0" as different values.
     */
    private String price;
    private String product;
    private String seven_refund;
    private String short_title;
    private String start_city_name;
    private String title;
    private String value;
    /**
     * Null and empty are distinct here: null equals only null, and an empty list equals any other
     * empty List.
     */
    private List<Image> images;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null one prints as 'null', so the
        // output cannot tell null from the literal text "null". The images list prints through its
        // own toString, which calls each Image's toString.
        return "HotCountryData{" +
                "bought=" + bought +
                ", time_refund=" + time_refund +
                ", is_appointment=" + is_appointment +
                ", left_time=" + left_time +
                ", distance='" + distance + '\'' +
                ", end_city_name='" + end_city_name + '\'' +
                ", fd_id='" + fd_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_type='" + goods_type + '\'' +
                ", is_new='" + is_new + '\'' +
                ", is_sell_up='" + is_sell_up + '\'' +
                ", is_voucher='" + is_voucher + '\'' +
                ", l_content='" + l_content + '\'' +
                ", l_display='" + l_display + '\'' +
                ", l_price='" + l_price + '\'' +
                ", l_text='" + l_text + '\'' +
                ", new_cat='" + new_cat + '\'' +
                ", price='" + price + '\'' +
                ", product='" + product + '\'' +
                ", seven_refund='" + seven_refund + '\'' +
                ", short_title='" + short_title + '\'' +
                ", start_city_name='" + start_city_name + '\'' +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                ", images=" + images +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this uses getClass, a HotGoods with identical field values is still never equal
        // to this.
        if (o == null || getClass() != o.getClass()) return false;

        HotCountryData that = (HotCountryData) o;

        // The four primitive fields are checked first with !=, so a mismatch there returns false
        // before any String is compared.
        if (bought != that.bought) return false;
        if (time_refund != that.time_refund) return false;
        if (is_appointment != that.is_appointment) return false;
        if (left_time != that.left_time) return false;
        // Each String check is null-safe: two nulls match, a null never matches a non-null, and
        // otherwise String.equals decides.
        if (distance != null ? !distance.equals(that.distance) : that.distance != null) return false;
        if (end_city_name != null ? !end_city_name.equals(that.end_city_name) : that.end_city_name != null)
            return false;
        if (fd_id != null ? !fd_id.equals(that.fd_id) : that.fd_id != null) return false;
        if (goods_id != null ? !goods_id.equals(that.goods_id) : that.goods_id != null) return false;
        if (goods_type != null ? !goods_type.equals(that.goods_type) : that.goods_type != null) return false;
        if (is_new != null ? !is_new.equals(that.is_new) : that.is_new != null) return false;
        if (is_sell_up != null ? !is_sell_up.equals(that.is_sell_up) : that.is_sell_up != null) return false;
        if (is_voucher != null ? !is_voucher.equals(that.is_voucher) : that.is_voucher != null) return false;
        if (l_content != null ? !l_content.equals(that.l_content) : that.l_content != null) return false;
        if (l_display != null ? !l_display.equals(that.l_display) : that.l_display != null) return false;
        if (l_price != null ? !l_price.equals(that.l_price) : that.l_price != null) return false;
        if (l_text != null ? !l_text.equals(that.l_text) : that.l_text != null) return false;
        if (new_cat != null ? !new_cat.equals(that.new_cat) : that.new_cat != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        if (product != null ? !product.equals(that.product) : that.product != null) return false;
        if (seven_refund != null ? !seven_refund.equals(that.seven_refund) : that.seven_refund != null) return false;
        if (short_title != null ? !short_title.equals(that.short_title) : that.short_title != null) return false;
        if (start_city_name != null ? !start_city_name.equals(that.start_city_name) : that.start_city_name != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        // This last result is returned directly; reaching this line means every earlier field
        // matched.
        return images != null ? images.equals(that.images) : that.images == null;

    }

    /**
     * Every setter can change this result, so an instance must not be modified while it is a
     * HashMap key or a HashSet member, or lookups will miss it.
     */
    @Override
    public int hashCode() {
        // Starts from bought and folds in each field with the 31 multiplier, in the same order as
        // equals. Int overflow just wraps and throws nothing.
        int result = bought;
        result = 31 * result + time_refund;
        result = 31 * result + is_appointment;
        // For left_time 5 this gives 5 ^ 0 = 5. For 4294967297 (2^32 + 1) it gives 4294967297 ^ 1
        // = 4294967296, which casts to int 0, the same as left_time 0.
        result = 31 * result + (int) (left_time ^ (left_time >>> 32));
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        result = 31 * result + (end_city_name != null ? end_city_name.hashCode() : 0);
        result = 31 * result + (fd_id != null ? fd_id.hashCode() : 0);
        result = 31 * result + (goods_id != null ? goods_id.hashCode() : 0);
        result = 31 * result + (goods_type != null ? goods_type.hashCode() : 0);
        result = 31 * result + (is_new != null ? is_new.hashCode() : 0);
        result = 31 * result + (is_sell_up != null ? is_sell_up.hashCode() : 0);
        result = 31 * result + (is_voucher != null ? is_voucher.hashCode() : 0);
        result = 31 * result + (l_content != null ? l_content.hashCode() : 0);
        result = 31 * result + (l_display != null ? l_display.hashCode() : 0);
        result = 31 * result + (l_price != null ? l_price.hashCode() : 0);
        result = 31 * result + (l_text != null ? l_text.hashCode() : 0);
        result = 31 * result + (new_cat != null ? new_cat.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (product != null ? product.hashCode() : 0);
        result = 31 * result + (seven_refund != null ? seven_refund.hashCode() : 0);
        result = 31 * result + (short_title != null ? short_title.hashCode() : 0);
        result = 31 * result + (start_city_name != null ? start_city_name.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        // The images contribute through List.hashCode, which combines each element's hashCode in
        // list order, so reordering images changes the result.
        result = 31 * result + (images != null ? images.hashCode() : 0);
        return result;
    }

    public int getBought() {
        return bought;
    }
    public void setBought(int bought) {
        this.bought = bought;
    }
    public int getTime_refund() {
        return time_refund;
    }
    public void setTime_refund(int time_refund) {
        this.time_refund = time_refund;
    }
    public int getIs_appointment() {
        return is_appointment;
    }
    public void setIs_appointment(int is_appointment) {
        this.is_appointment = is_appointment;
    }
    public long getLeft_time() {
        return left_time;
    }
    public void setLeft_time(long left_time) {
        this.left_time = left_time;
    }
    public String getDistance() {
        return distance;
    }
    public void setDistance(String distance) {
        this.distance = distance;
    }
    public String getEnd_city_name() {
        return end_city_name;
    }
    public void setEnd_city_name(String end_city_name) {
        this.end_city_name = end_city_name;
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
    public String getStart_city_name() {
        return start_city_name;
    }
    public void setStart_city_name(String start_city_name) {
        this.start_city_name = start_city_name;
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
    public void setValue(String value) {
        this.value = value;
    }
    /**
     * Returns the stored list itself rather than a copy, so a caller who adds or removes images
     * changes this object's equals and hashCode results.
     */
    public List<Image> getImages() {
        return images;
    }
    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this object.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }



}
