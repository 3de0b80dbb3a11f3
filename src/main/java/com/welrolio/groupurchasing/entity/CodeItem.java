/*
 * Holds one order item together with its codes: trade and goods IDs, titles, price and value text,
 * image and QR image, refund and check flags, a code type, optional cinema and film-code data, and
 * a list of Code entries. The class defines no equals, hashCode or toString, so instances compare
 * by identity and print in Object's default form. Every field is reached through a plain getter
 * and setter pair.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class CodeItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The int TYPE_ values and the String CODE_TYPE_ values are separate sets. TYPE_MOVIE is the
	 * int 2 while CODE_TYPE_MOVIE is the text "2", so code_type must be compared against the
	 * String set using equals.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_PHOTOGRAPHY = 1;
	public static final int TYPE_MOVIE = 2;// 电影
	public static final String CODE_TYPE_NORMAL = "1";
	public static final String CODE_TYPE_XIE_CHENG = "3";// 携程
	public static final String CODE_TYPE_MOVIE = "2";// 电影

	private String trade_no;
	private String expire;
	private String value;
	private String short_title;
	private String product;
	private String image;
	private String price;
	private List<Code> codes;
	/**
	 * codes_num is text set on its own; no code here derives it from codes.size(), so the two are
	 * independent.
	 */
	private String codes_num;
	private String goods_id;
	private String timeout_refund;
	private String seven_refund;
	private String qrcode_image;
	private String is_check;
	/**
	 * 消费码类型
	 * 1 普通消费码 ,2 电影票消费码,3 携程
	 */
	private String code_type;

	/**
	 * cinema and filmCode hold movie-related data. Nothing here requires them to be set, so they
	 * may be null for other code types.
	 */
	private Cinema cinema;

	private String valid_time;

	private String is_crefund;
	private String is_cbuy;

	private String expire_msg;
	private String goods_type;
	private String notice;
	private String l_display;
	private String l_text;
	private String l_price;
	
	private String source;
	private String displayType;
	private List<FilmCode> filmCode;
	
	
	
	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getExpire_msg() {
		return expire_msg;
	}

	public void setExpire_msg(String expire_msg) {
		this.expire_msg = expire_msg;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getShort_title() {
		return short_title;
	}

	public void setShort_title(String short_title) {
		this.short_title = short_title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * item.
	 */
	public List<Code> getCodes() {
		return codes;
	}

	/**
	 * Stores the given list reference as it is; passing null leaves the item with no code list.
	 */
	public void setCodes(List<Code> codes) {
		this.codes = codes;
	}

	public String getCodes_num() {
		return codes_num;
	}

	public void setCodes_num(String codes_num) {
		this.codes_num = codes_num;
	}

	public String getTimeout_refund() {
		return timeout_refund;
	}

	public void setTimeout_refund(String timeout_refund) {
		this.timeout_refund = timeout_refund;
	}

	public String getSeven_refund() {
		return seven_refund;
	}

	public void setSeven_refund(String seven_refund) {
		this.seven_refund = seven_refund;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getQrcode_image() {
		return qrcode_image;
	}

	public void setQrcode_image(String qrcode_image) {
		this.qrcode_image = qrcode_image;
	}

	public String getIs_check() {
		return is_check;
	}

	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}

	/**
	 * Returns the raw text; the values "1", "2" and "3" line up with CODE_TYPE_NORMAL,
	 * CODE_TYPE_MOVIE and CODE_TYPE_XIE_CHENG.
	 */
	public String getCode_type() {
		return code_type;
	}

	public void setCode_type(String code_type) {
		this.code_type = code_type;
	}

	public Cinema getCinema() {
		return cinema;
	}

	public void setCinema(Cinema cinema) {
		this.cinema = cinema;
	}

	public String getValid_time() {
		return valid_time;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

	public String getIs_crefund() {
		return is_crefund;
	}

	public void setIs_crefund(String is_crefund) {
		this.is_crefund = is_crefund;
	}

	public String getIs_cbuy() {
		return is_cbuy;
	}

	public void setIs_cbuy(String is_cbuy) {
		this.is_cbuy = is_cbuy;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getL_display() {
		return l_display;
	}

	public void setL_display(String l_display) {
		this.l_display = l_display;
	}

	public String getL_text() {
		return l_text;
	}

	public void setL_text(String l_text) {
		this.l_text = l_text;
	}

	public String getL_price() {
		return l_price;
	}

	public void setL_price(String l_price) {
		this.l_price = l_price;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public List<FilmCode> getFilmCode() {
		return filmCode;
	}

	public void setFilmCode(List<FilmCode> filmCode) {
		this.filmCode = filmCode;
	}

}
