/*
 * Describes one group-buy movie coupon: its code and password, the goods it belongs to, prices,
 * refund flags, purchase, use and expiry times, and status. It also holds the merchant's name,
 * phone, address and opening time. Every field is a string held exactly as set, including the
 * prices and refund flags, and the class derives nothing from them.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

/**
 * 拉手电影用券
 */
public class WelrolioCoupon implements Serializable {

	/**
	 * Fixed at 1 to keep the serialized form stable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 券号 */
	private String code_id;
	/** 商品ID */
	private String goods_id;
	/** 商品标题 */
	private String goods_title;
	/** 商品图片 */
	private String imageSmall;
	/** 团购价格 */
	private String price;
	/** 初始价格 */
	private String initialPrice;
	/** 是七天退款 */
	private String isSevenRefund;
	/** 是自动退款 */
	private String isAutoRefund;
	/**
	 * Has no comment here; it is only stored and printed.
	 */
	private String goodsTips;
	/** 营业开始时间 */
	private String sp_open_time;
	/** 购买时间 */
	private String buy_time;
	/** 原订单号 */
	private String trade_no;
	/** 密码 */
	private String code_password;
	/** 使用时间 */
	private String consume_time;
	/** 状态 */
	private String code_status;
	/** 失效时间 **/
	private String expire_time;
	/** 商户名称 **/
	private String sp_name;
	/** 商户电话 **/
	private String sp_phone;
	/** 商户地址 **/
	private String sp_address;

	public String getSp_address() {
		return sp_address;
	}

	public void setSp_address(String sp_address) {
		this.sp_address = sp_address;
	}

	public String getSp_phone() {
		return sp_phone;
	}

	public void setSp_phone(String sp_phone) {
		this.sp_phone = sp_phone;
	}

	public String getSp_name() {
		return sp_name;
	}

	public void setSp_name(String sp_name) {
		this.sp_name = sp_name;
	}

	/**
	 * Kept as an unparsed string, so any expiry check must parse it first; no format is fixed
	 * here.
	 */
	public String getExpire_time() {
		return expire_time;
	}

	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}

	public String getCode_id() {
		return code_id;
	}

	public void setCode_id(String code_id) {
		this.code_id = code_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_title() {
		return goods_title;
	}

	public void setGoods_title(String goods_title) {
		this.goods_title = goods_title;
	}

	public String getImageSmall() {
		return imageSmall;
	}

	public void setImageSmall(String imageSmall) {
		this.imageSmall = imageSmall;
	}

	/**
	 * A string, not a number, so parse both before comparing with getInitialPrice. Comparing the
	 * strings directly would rank "98" above "120".
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getInitialPrice() {
		return initialPrice;
	}

	public void setInitialPrice(String initialPrice) {
		this.initialPrice = initialPrice;
	}

	/**
	 * Returns the raw flag string. This class defines no true or false values, so confirm the
	 * expected encoding before converting it to a boolean.
	 */
	public String getIsSevenRefund() {
		return isSevenRefund;
	}

	public void setIsSevenRefund(String isSevenRefund) {
		this.isSevenRefund = isSevenRefund;
	}

	public String getIsAutoRefund() {
		return isAutoRefund;
	}

	public void setIsAutoRefund(String isAutoRefund) {
		this.isAutoRefund = isAutoRefund;
	}

	public String getGoodsTips() {
		return goodsTips;
	}

	public void setGoodsTips(String goodsTips) {
		this.goodsTips = goodsTips;
	}

	public String getSp_open_time() {
		return sp_open_time;
	}

	public void setSp_open_time(String sp_open_time) {
		this.sp_open_time = sp_open_time;
	}

	public String getBuy_time() {
		return buy_time;
	}

	public void setBuy_time(String buy_time) {
		this.buy_time = buy_time;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getCode_password() {
		return code_password;
	}

	public void setCode_password(String code_password) {
		this.code_password = code_password;
	}

	/**
	 * Null when never set, which callers cannot tell apart from a coupon with no recorded use
	 * time.
	 */
	public String getConsume_time() {
		return consume_time;
	}

	public void setConsume_time(String consume_time) {
		this.consume_time = consume_time;
	}

	/**
	 * Raw status string; no set of allowed values is defined or checked here.
	 */
	public String getCode_status() {
		return code_status;
	}

	public void setCode_status(String code_status) {
		this.code_status = code_status;
	}

	/**
	 * Log output is labelled GroupWelrolioTicketItem, not WelrolioCoupon, so search logs by that
	 * label; every field is printed.
	 */
	@Override
	public String toString() {
		return "GroupWelrolioTicketItem [code_id=" + code_id + ", goods_id="
				+ goods_id + ", goods_title=" + goods_title + ", imageSmall="
				+ imageSmall + ", price=" + price + ", initialPrice="
				+ initialPrice + ", isSevenRefund=" + isSevenRefund
				+ ", isAutoRefund=" + isAutoRefund + ", goodsTips="
				+ goodsTips + ", sp_open_time=" + sp_open_time + ", buy_time="
				+ buy_time + ", trade_no=" + trade_no + ", code_password="
				+ code_password + ", consume_time=" + consume_time
				+ ", code_status=" + code_status + ", expire_time=" + expire_time
				+ ", sp_name=" + sp_name + ", sp_phone=" + sp_phone
				+ ", sp_address=" + sp_address + "]";
	}

}
