/*
 * Holds one ordinary group-buy goods entry on top of MyGoods, which supplies distance and images
 * through its setters. Most fields are strings. That includes the flags whose comments give "1" as
 * the set value, and callers compare those themselves, because this class has no logic for it. The
 * full constructor fills the listing fields and leaves the rest (fd_id, lottery, button text, the
 * l_ fields, reservation, package type and tag) at null, 0 or false. getIs_tujia_reservation is
 * the only getter that converts its field, turning an int into a boolean.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import com.welrolio.groupurchasing.entity.Image;

import java.util.List;

/**
 * 普通团购商品
 */
public class NormalGoods extends MyGoods {

    private static final long serialVersionUID = 1L;

    private String short_title;
    private String product;
    private String title;
    private String value;
    private String bought;
    private String is_new;
    private String is_appointment; //1需要预约
    private String left_time;
    private String seven_refund;
    private String time_refund;
    private String is_sell_up; //1已抢光
    private String fd_id;
    private String is_lottery; //1抽奖商品
    private String btn_txt;
    private String l_content;
    private String l_display; //多规格，1展示
    private String l_price;
    private String l_text;
    private int is_tujia_reservation; //土家专用，1可预订
    private int sp_type; //套餐类型
    private boolean tag; //是否为分组中的最后一项

    public NormalGoods() {
        super();
    }

    /**
     * distance is not a field of this class. It and images go to the inherited setters after
     * super(), so any logic in those setters runs for them. fd_id, is_lottery, btn_txt, the l_
     * fields, is_tujia_reservation, sp_type and tag are not parameters, so they keep their
     * defaults.
     */
    public NormalGoods(String short_title, String product, String title, String value,
            String bought, String is_new, String is_appointment, String left_time,
            String seven_refund, String time_refund, String is_sell_up, String distance,
            List<Image> images) {
        super();
        this.short_title = short_title;
        this.product = product;
        this.title = title;
        this.value = value;
        this.bought = bought;
        this.is_new = is_new;
        this.is_appointment = is_appointment;
        this.left_time = left_time;
        this.seven_refund = seven_refund;
        this.time_refund = time_refund;
        this.is_sell_up = is_sell_up;
        setDistance(distance);
        setImages(images);
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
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

    public String getBought() {
        return bought;
    }

    public void setBought(String bought) {
        this.bought = bought;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getIs_appointment() {
        return is_appointment;
    }

    public void setIs_appointment(String is_appointment) {
        this.is_appointment = is_appointment;
    }

    public String getLeft_time() {
        return left_time;
    }

    public void setLeft_time(String left_time) {
        this.left_time = left_time;
    }

    public String getSeven_refund() {
        return seven_refund;
    }

    public void setSeven_refund(String seven_refund) {
        this.seven_refund = seven_refund;
    }

    public String getTime_refund() {
        return time_refund;
    }

    public void setTime_refund(String time_refund) {
        this.time_refund = time_refund;
    }

    public String getIs_sell_up() {
        return is_sell_up;
    }

    public void setIs_sell_up(String is_sell_up) {
        this.is_sell_up = is_sell_up;
    }

    public String getFd_id() {
        return fd_id;
    }

    public void setFd_id(String fd_id) {
        this.fd_id = fd_id;
    }

    public String getIs_lottery() {
        return is_lottery;
    }

    public void setIs_lottery(String is_lottery) {
        this.is_lottery = is_lottery;
    }

    /**
     * btn_txt and the l_ fields, like is_tujia_reservation and sp_type, have getters but no
     * setters here. Nothing in this class assigns them, so they stay null or 0 unless filled from
     * outside its own methods.
     */
    public String getBtn_txt() {
        return btn_txt;
    }

    public String getL_content() {
        return l_content;
    }

    public String getL_display() {
        return l_display;
    }

    public String getL_price() {
        return l_price;
    }

    public String getL_text() {
        return l_text;
    }

    /**
     * Only the exact value 1 gives true. Any other int, including the default 0 when the field was
     * never filled, gives false.
     */
    public boolean getIs_tujia_reservation() {
        return is_tujia_reservation == 1;
    }

    public int getSp_type() {
        return sp_type;
    }

    public boolean getTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
