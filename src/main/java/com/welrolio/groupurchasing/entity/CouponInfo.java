package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Plain holder with no equals or hashCode, so instances compare by identity. Unset String fields
 * stay null and unset float fields stay 0.0f.
 */
public class CouponInfo implements Serializable {

    /**
     * Field serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * buy_trade_no, trade_no and consume_trade_no are separate Strings, and none is derived from
     * another here.
     */
    private String buy_trade_no;

    /**
     * youhui_id is kept apart from goods_id and consume_goods_id, and nothing in this class links
     * them.
     */
    private String youhui_id;

    /**
     * Amounts held in float are binary approximations. For example, 0.1f is stored as about
     * 0.10000000149, so exact comparisons on these fields can surprise.
     */
    private float value;

    private float price;

    private String dcode;

    /**
     * goods_value and goods_price are floats while consume_fee and discount are Strings. No
     * conversion between them happens here.
     */
    private float goods_value;

    private String allow_cat;

    /**
     * The times valid_time, expire, consume_time and add_time are stored as unparsed Strings. No
     * format or ordering between them is checked here.
     */
    private String valid_time;

    private String allow_channel;

    private String product;

    /**
     * status, type and kind are free Strings, and no set of allowed values is checked in this
     * class.
     */
    private String status;

    private String goods_id;

    private String allow_cat_name;

    private String discount;

    private String type;

    private String consume_time;

    private String consume_goods_id;

    private String buyer_id;

    private float goods_price;

    /**
     * temp_1, temp_2 and temp_4 are floats but temp_3 is a String. When unset they read back as
     * 0.0f and null.
     */
    private float temp_2;

    private String trade_no;

    private String kind;

    private String temp_3;

    private String expire;

    private float temp_1;

    private String consume_trade_no;

    private float temp_4;

    private String how_to_use;

    private String consume_fee;

    private String add_time;

    /**
     * @return the consume_goods_id
     */
    public String getConsume_goods_id() {
        return consume_goods_id;
    }

    /**
     * @param consume_goods_id
     *            the consume_goods_id to set
     */
    public void setConsume_goods_id(String consume_goods_id) {
        this.consume_goods_id = consume_goods_id;
    }

    /**
     * @return the allow_cat_name
     */
    public String getAllow_cat_name() {
        return allow_cat_name;
    }

    /**
     * @param allow_cat_name
     *            the allow_cat_name to set
     */
    public void setAllow_cat_name(String allow_cat_name) {
        this.allow_cat_name = allow_cat_name;
    }

    /**
     * @return the buy_trade_no
     */
    public String getBuy_trade_no() {
        return buy_trade_no;
    }

    /**
     * @param buy_trade_no
     *            the buy_trade_no to set
     */
    public void setBuy_trade_no(String buy_trade_no) {
        this.buy_trade_no = buy_trade_no;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the allow_channel
     */
    public String getAllow_channel() {
        return allow_channel;
    }

    /**
     * @param allow_channel
     *            the allow_channel to set
     */
    public void setAllow_channel(String allow_channel) {
        this.allow_channel = allow_channel;
    }

    /**
     * @return the kind
     */
    public String getKind() {
        return kind;
    }

    /**
     * @param kind
     *            the kind to set
     */
    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * @return the goods_price
     */
    public float getGoods_price() {
        return goods_price;
    }

    /**
     * @param goods_price
     *            the goods_price to set
     */
    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    /**
     * @return the temp_3
     */
    public String getTemp_3() {
        return temp_3;
    }

    /**
     * @param temp_3
     *            the temp_3 to set
     */
    public void setTemp_3(String temp_3) {
        this.temp_3 = temp_3;
    }

    /**
     * @return the dcode
     */
    public String getDcode() {
        return dcode;
    }

    /**
     * @param dcode
     *            the dcode to set
     */
    public void setDcode(String dcode) {
        this.dcode = dcode;
    }

    /**
     * @return the temp_4
     */
    public float getTemp_4() {
        return temp_4;
    }

    /**
     * @param temp_4
     *            the temp_4 to set
     */
    public void setTemp_4(float temp_4) {
        this.temp_4 = temp_4;
    }

    /**
     * @return the consume_time
     */
    public String getConsume_time() {
        return consume_time;
    }

    /**
     * @param consume_time
     *            the consume_time to set
     */
    public void setConsume_time(String consume_time) {
        this.consume_time = consume_time;
    }

    /**
     * @return the value
     */
    public float getValue() {
        // Returns 0.0f both when the value is zero and when it was never set, so the two cases
        // cannot be told apart.
        return value;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(float value) {
        // Stores the value as given; negative or NaN amounts are not rejected.
        this.value = value;
    }

    /**
     * @return the temp_1
     */
    public float getTemp_1() {
        return temp_1;
    }

    /**
     * @param temp_1
     *            the temp_1 to set
     */
    public void setTemp_1(float temp_1) {
        this.temp_1 = temp_1;
    }

    /**
     * @return the temp_2
     */
    public float getTemp_2() {
        return temp_2;
    }

    /**
     * @param temp_2
     *            the temp_2 to set
     */
    public void setTemp_2(float temp_2) {
        this.temp_2 = temp_2;
    }

    /**
     * @return the youhui_id
     */
    public String getYouhui_id() {
        return youhui_id;
    }

    /**
     * @param youhui_id
     *            the youhui_id to set
     */
    public void setYouhui_id(String youhui_id) {
        this.youhui_id = youhui_id;
    }

    /**
     * @return the buyer_id
     */
    public String getBuyer_id() {
        return buyer_id;
    }

    /**
     * @param buyer_id
     *            the buyer_id to set
     */
    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    /**
     * @return the trade_no
     */
    public String getTrade_no() {
        return trade_no;
    }

    /**
     * @param trade_no
     *            the trade_no to set
     */
    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    /**
     * @return the expire
     */
    public String getExpire() {
        return expire;
    }

    /**
     * @param expire
     *            the expire to set
     */
    public void setExpire(String expire) {
        this.expire = expire;
    }

    /**
     * @return the consume_trade_no
     */
    public String getConsume_trade_no() {
        return consume_trade_no;
    }

    /**
     * @param consume_trade_no
     *            the consume_trade_no to set
     */
    public void setConsume_trade_no(String consume_trade_no) {
        this.consume_trade_no = consume_trade_no;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the consume_fee
     */
    public String getConsume_fee() {
        return consume_fee;
    }

    /**
     * @param consume_fee
     *            the consume_fee to set
     */
    public void setConsume_fee(String consume_fee) {
        this.consume_fee = consume_fee;
    }

    /**
     * @return the how_to_use
     */
    public String getHow_to_use() {
        return how_to_use;
    }

    /**
     * @param how_to_use
     *            the how_to_use to set
     */
    public void setHow_to_use(String how_to_use) {
        this.how_to_use = how_to_use;
    }

    /**
     * @return the goods_value
     */
    public float getGoods_value() {
        return goods_value;
    }

    /**
     * @param goods_value
     *            the goods_value to set
     */
    public void setGoods_value(float goods_value) {
        this.goods_value = goods_value;
    }

    /**
     * @return the allow_cat
     */
    public String getAllow_cat() {
        return allow_cat;
    }

    /**
     * @param allow_cat
     *            the allow_cat to set
     */
    public void setAllow_cat(String allow_cat) {
        this.allow_cat = allow_cat;
    }

    /**
     * @return the discount
     */
    public String getDiscount() {
        return discount;
    }

    /**
     * @param discount
     *            the discount to set
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * @return the product
     */
    public String getProduct() {
        return product;
    }

    /**
     * @param product
     *            the product to set
     */
    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * @return the price
     */
    public float getPrice() {
        return price;
    }

    /**
     * @param price
     *            the price to set
     */
    public void setPrice(float price) {
        // Nothing checks price against value or goods_price.
        this.price = price;
    }

    /**
     * @return the valid_time
     */
    public String getValid_time() {
        return valid_time;
    }

    /**
     * @param valid_time
     *            the valid_time to set
     */
    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    /**
     * @return the goods_id
     */
    public String getGoods_id() {
        return goods_id;
    }

    /**
     * @param goods_id
     *            the goods_id to set
     */
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * @return the add_time
     */
    public String getAdd_time() {
        return add_time;
    }

    /**
     * @param add_time
     *            the add_time to set
     */
    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

}
