/*
 * Represents one goods entry inside a theme: seventeen string attributes covering ids, titles,
 * refund flags, price and value, lat and lng, sales count, timing and distance, plus a list of
 * Image objects. Each value is set on its own through a setter and nothing is parsed or checked,
 * so flags such as is_new or is_sell_up and numbers such as price stay in whatever text form the
 * caller supplied. equals and hashCode both walk all eighteen fields in declaration order, which
 * keeps them consistent: equal objects always get the same hash.
 */
package com.welrolio.groupurchasing.entity;

import java.util.List;

public class ThemeGoodDetail {
	private String goods_id;
	private String goods_type;
	private String product;
	private String title;
	private String short_title;
	private String seven_refund;
	private String time_refund;
	private String is_new;
	private String value;
	private String price;

	/**
	 * lat and lng are kept as text, so any calculation on them must parse them first; distance
	 * below is stored on its own and is not derived from them here.
	 */
	private String lat;
	private String lng;

	private String bought;

	private String is_appointment;
	private String left_time;
	private String is_sell_up;
	private String distance;
	/**
	 * Images are compared element by element through List.equals, so both equality and the hash
	 * depend on how Image implements its own equals and hashCode.
	 */
	private List<Image> images;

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

	public String getShort_title() {
		return short_title;
	}

	public void setShort_title(String short_title) {
		this.short_title = short_title;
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

	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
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

	public String getBought() {
		return bought;
	}

	public void setBought(String bought) {
		this.bought = bought;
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

	public String getIs_sell_up() {
		return is_sell_up;
	}

	public void setIs_sell_up(String is_sell_up) {
		this.is_sell_up = is_sell_up;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses instanceof, so an instance of a subclass also passes this test and is compared
		// field by field; null fails instanceof and falls through to the last line.
		if (o instanceof ThemeGoodDetail) {
			ThemeGoodDetail detail = (ThemeGoodDetail) o;
			// Each line returns false at the first field that differs, and null on both sides
			// counts as a match. A full match takes all eighteen comparisons.
			if (getGoods_id() != null ? !getGoods_id().equals(detail.getGoods_id()) : detail.getGoods_id() != null)
				return false;
			if (getGoods_type() != null ? !getGoods_type().equals(detail.getGoods_type()) : detail.getGoods_type() != null)
				return false;
			if (getProduct() != null ? !getProduct().equals(detail.getProduct()) : detail.getProduct() != null)
				return false;
			if (getTitle() != null ? !getTitle().equals(detail.getTitle()) : detail.getTitle() != null)
				return false;
			if (getShort_title() != null ? !getShort_title().equals(detail.getShort_title()) : detail.getShort_title() != null)
				return false;
			if (getSeven_refund() != null ? !getSeven_refund().equals(detail.getSeven_refund()) : detail.getSeven_refund() != null)
				return false;
			if (getTime_refund() != null ? !getTime_refund().equals(detail.getTime_refund()) : detail.getTime_refund() != null)
				return false;
			if (getIs_new() != null ? !getIs_new().equals(detail.getIs_new()) : detail.getIs_new() != null)
				return false;
			if (getValue() != null ? !getValue().equals(detail.getValue()) : detail.getValue() != null)
				return false;
			if (getPrice() != null ? !getPrice().equals(detail.getPrice()) : detail.getPrice() != null)
				return false;
			if (getLat() != null ? !getLat().equals(detail.getLat()) : detail.getLat() != null)
				return false;
			if (getLng() != null ? !getLng().equals(detail.getLng()) : detail.getLng() != null)
				return false;
			if (getBought() != null ? !getBought().equals(detail.getBought()) : detail.getBought() != null)
				return false;
			if (getIs_appointment() != null ? !getIs_appointment().equals(detail.getIs_appointment()) : detail.getIs_appointment() != null)
				return false;
			if (getLeft_time() != null ? !getLeft_time().equals(detail.getLeft_time()) : detail.getLeft_time() != null)
				return false;
			if (getIs_sell_up() != null ? !getIs_sell_up().equals(detail.getIs_sell_up()) : detail.getIs_sell_up() != null)
				return false;
			if (getDistance() != null ? !getDistance().equals(detail.getDistance()) : detail.getDistance() != null)
				return false;
			return !(getImages() != null ? !getImages().equals(detail.getImages()) : detail.getImages() != null);
		}
		// Reached only for null or an object that is not a ThemeGoodDetail. Object.equals is an
		// identity check, and identity was already ruled out at the top, so this line always
		// returns false.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Seeds with the goods_id hash rather than 1, so an entry with every field null hashes to
		// 0. Example: if only goods_id "1" is set, the result is 49 multiplied by 31 seventeen
		// times, wrapping around in int arithmetic.
		int result = getGoods_id() != null ? getGoods_id().hashCode() : 0;
		result = 31 * result + (getGoods_type() != null ? getGoods_type().hashCode() : 0);
		result = 31 * result + (getProduct() != null ? getProduct().hashCode() : 0);
		result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
		result = 31 * result + (getShort_title() != null ? getShort_title().hashCode() : 0);
		result = 31 * result + (getSeven_refund() != null ? getSeven_refund().hashCode() : 0);
		result = 31 * result + (getTime_refund() != null ? getTime_refund().hashCode() : 0);
		result = 31 * result + (getIs_new() != null ? getIs_new().hashCode() : 0);
		result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
		result = 31 * result + (getPrice() != null ? getPrice().hashCode() : 0);
		result = 31 * result + (getLat() != null ? getLat().hashCode() : 0);
		result = 31 * result + (getLng() != null ? getLng().hashCode() : 0);
		result = 31 * result + (getBought() != null ? getBought().hashCode() : 0);
		result = 31 * result + (getIs_appointment() != null ? getIs_appointment().hashCode() : 0);
		result = 31 * result + (getLeft_time() != null ? getLeft_time().hashCode() : 0);
		result = 31 * result + (getIs_sell_up() != null ? getIs_sell_up().hashCode() : 0);
		result = 31 * result + (getDistance() != null ? getDistance().hashCode() : 0);
		result = 31 * result + (getImages() != null ? getImages().hashCode() : 0);
		return result;
	}
}
