/*
 * Describes one saved goods entry for display: identity, titles, images, prices and a set of
 * status values. Apart from the int sp_type and the boolean tuJia, every field is a string, values
 * such as is_sell_up and left_time included, so callers compare or parse the text themselves.
 * Every field except tuJia has both a getter and a setter.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class CollecionItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goods_id;
	/**
	 * The images list is taken in and handed out by reference, and no copy is made in either
	 * direction, so edits by a caller show up in this object.
	 */
	private List<Image> images;
	private String product;
	/**
	 * price and value are text; turn them into numbers before comparing, and expect null when
	 * unset.
	 */
	private String price;
	/**
	 * Read-only through this class: it has a getter but no setter, and it starts as false.
	 */
	private boolean tuJia;
	private String title;
	/**
	 * Primitive int, so an unset value reads as 0 rather than null, unlike the string fields
	 * around it.
	 */
	private int sp_type;
	private String short_title;
	private String value;
	private String is_appointment;
	private String l_content;
	private String is_sell_up;
	private String left_time;
	private String goods_type;
	private String if_join;
	private String address_id;
	private String bought;
	private String seven_refund;
	private String time_refund;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isTuJia() {
		return tuJia;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSp_type() {
		return sp_type;
	}

	public void setSp_type(int sp_type) {
		this.sp_type = sp_type;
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

	public String getIs_appointment() {
		return is_appointment;
	}

	public void setIs_appointment(String is_appointment) {
		this.is_appointment = is_appointment;
	}

	public String getL_content() {
		return l_content;
	}

	public void setL_content(String l_content) {
		this.l_content = l_content;
	}

	public String getIs_sell_up() {
		return is_sell_up;
	}

	public void setIs_sell_up(String is_sell_up) {
		this.is_sell_up = is_sell_up;
	}

	public String getLeft_time() {
		return left_time;
	}

	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getIf_join() {
		return if_join;
	}

	public void setIf_join(String if_join) {
		this.if_join = if_join;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getBought() {
		return bought;
	}

	public void setBought(String bought) {
		this.bought = bought;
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

}
