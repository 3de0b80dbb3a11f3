/*
 * Holds a goods record tied to comments, with a list of CommentImage entries. Every other field is
 * a string: ID, type, titles, prices, position, time, flags and counts. It has only accessors, and
 * no equals or hashCode override, so instances compare by identity.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class CommentRec implements Serializable {

	private static final long serialVersionUID = -4085648103258299377L;
	/**
	 * Counts are text and must be parsed before any arithmetic; a null value means the field was
	 * never set.
	 */
	private String bought;
	private String distance;
	private String goods_id;
	private String goods_type;
	/**
	 * The list is stored and returned by reference, and there is no copy or null check.
	 */
	private List<CommentImage> images;
	/**
	 * The is_ flags are strings rather than booleans, so callers must match their exact text
	 * values.
	 */
	private String is_appointment;
	private String is_new;
	private String is_sell_up;
	private String l_display;
	private String l_price;
	private String l_text;
	/**
	 * Latitude and longitude are strings and must be parsed to numbers before any distance
	 * calculation. The distance field is kept separately and is not derived from them.
	 */
	private String lat;
	/**
	 * Stored as text in whatever format it arrives, with no parsing or validation here.
	 */
	private String left_time;
	private String lng;
	/**
	 * Prices are strings, which avoids floating-point rounding when storing them, but they need
	 * parsing (for example with BigDecimal) before they are compared or summed.
	 */
	private String price;
	private String product;
	private String seven_refund;
	private String short_title;
	private String time_refund;
	private String title;
	private String value;
	
	public String getBought() {
		return bought;
	}
	public String getDistance() {
		return distance;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public String getGoods_type() {
		return goods_type;
	}
	public List<CommentImage> getImages() {
		return images;
	}
	public String getIs_appointment() {
		return is_appointment;
	}
	public String getIs_new() {
		return is_new;
	}
	public String getIs_sell_up() {
		return is_sell_up;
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
	public String getLat() {
		return lat;
	}
	public String getLeft_time() {
		return left_time;
	}
	public String getLng() {
		return lng;
	}
	public String getPrice() {
		return price;
	}
	public String getProduct() {
		return product;
	}
	public String getSeven_refund() {
		return seven_refund;
	}
	public String getShort_title() {
		return short_title;
	}
	public String getTime_refund() {
		return time_refund;
	}
	public String getTitle() {
		return title;
	}
	public String getValue() {
		return value;
	}
	public void setBought(String bought) {
		this.bought = bought;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}
	public void setImages(List<CommentImage> images) {
		this.images = images;
	}
	public void setIs_appointment(String is_appointment) {
		this.is_appointment = is_appointment;
	}
	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}
	public void setIs_sell_up(String is_sell_up) {
		this.is_sell_up = is_sell_up;
	}
	public void setL_display(String l_display) {
		this.l_display = l_display;
	}
	public void setL_price(String l_price) {
		this.l_price = l_price;
	}
	public void setL_text(String l_text) {
		this.l_text = l_text;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public void setSeven_refund(String seven_refund) {
		this.seven_refund = seven_refund;
	}
	public void setShort_title(String short_title) {
		this.short_title = short_title;
	}
	public void setTime_refund(String time_refund) {
		this.time_refund = time_refund;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
