/*
 * Holds one voucher record as plain text fields: its IDs, face value, price and discount, validity
 * and add times, status, details of where and when it was used, channel and category limits, and
 * several spare temp fields. Every field is a String with a getter and setter. There is no equals,
 * hashCode or toString, so two vouchers with the same data are unequal unless they are the same
 * object.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class CodeVoucher implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Three separate order numbers are kept: trade_no, consume_trade_no and buy_trade_no. Nothing
	 * here links them or checks them against each other.
	 */
	private String trade_no;
	private String expire;
	private String buyer_id;
	private String youhui_id;
	private String goods_id;
	/**
	 * value, price, discount and consume_fee are stored as text exactly as set. Nothing here
	 * checks that they are numeric, so the caller must parse them and handle null or empty values.
	 */
	private String value;
	private String price;
	/**
	 * The time fields are also plain text, with no format enforced here.
	 */
	private String valid_time;
	private String add_time;
	private String discount;
	private String status;
	private String consume_time;
	private String consume_trade_no;
	private String consume_goods_id;
	private String consume_fee;
	private String temp_1;
	private String temp_2;
	private String temp_3; // 优惠卷类型
	private String temp_4; // 优惠卷类型名称
	private String type; // 优惠卷限制类型
	/**
	 * allow_channel, allow_cat and allow_cat_name are raw text limits that are not parsed here.
	 * allow_cat_name has its own setter, so it is not derived from allow_cat.
	 */
	private String allow_channel;
	private String allow_cat;
	private String allow_cat_name;
	private String kind;
	private String dcode;
	private String buy_trade_no;

	public String getConsume_goods_id() {
		return consume_goods_id;
	}

	public void setConsume_goods_id(String consume_goods_id) {
		this.consume_goods_id = consume_goods_id;
	}

	public String getAllow_cat_name() {
		return allow_cat_name;
	}

	public void setAllow_cat_name(String allow_cat_name) {
		this.allow_cat_name = allow_cat_name;
	}

	public String getBuy_trade_no() {
		return buy_trade_no;
	}

	public void setBuy_trade_no(String buy_trade_no) {
		this.buy_trade_no = buy_trade_no;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAllow_channel() {
		return allow_channel;
	}

	public void setAllow_channel(String allow_channel) {
		this.allow_channel = allow_channel;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getTemp_3() {
		return temp_3;
	}

	public void setTemp_3(String temp_3) {
		this.temp_3 = temp_3;
	}

	public String getDcode() {
		return dcode;
	}

	public void setDcode(String dcode) {
		this.dcode = dcode;
	}

	public String getTemp_4() {
		return temp_4;
	}

	public void setTemp_4(String temp_4) {
		this.temp_4 = temp_4;
	}

	public String getConsume_time() {
		return consume_time;
	}

	public void setConsume_time(String consume_time) {
		this.consume_time = consume_time;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTemp_1() {
		return temp_1;
	}

	public void setTemp_1(String temp_1) {
		this.temp_1 = temp_1;
	}

	public String getTemp_2() {
		return temp_2;
	}

	public void setTemp_2(String temp_2) {
		this.temp_2 = temp_2;
	}

	public String getYouhui_id() {
		return youhui_id;
	}

	public void setYouhui_id(String youhui_id) {
		this.youhui_id = youhui_id;
	}

	public String getBuyer_id() {
		return buyer_id;
	}

	public void setBuyer_id(String buyer_id) {
		this.buyer_id = buyer_id;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getConsume_trade_no() {
		return consume_trade_no;
	}

	public void setConsume_trade_no(String consume_trade_no) {
		this.consume_trade_no = consume_trade_no;
	}

	/**
	 * Returns the raw status text; this class defines no set of valid values.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getConsume_fee() {
		return consume_fee;
	}

	public void setConsume_fee(String consume_fee) {
		this.consume_fee = consume_fee;
	}

	public String getAllow_cat() {
		return allow_cat;
	}

	public void setAllow_cat(String allow_cat) {
		this.allow_cat = allow_cat;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getValid_time() {
		return valid_time;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

}
