/*
 * Describes one recommended goods entry with id, product, images, distance, price, value, group
 * price and saving, a button-disabled value and a nested WelrolioPrice. Every scalar here is a
 * string, so callers parse prices and distance themselves; group_price and group_save have only
 * getters.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class GroupRecommend implements Serializable {
	private static final long serialVersionUID = 1L;

	private String price;
	private String value;
	private String goods_id;
	/**
	 * Kept as its own object and passed by reference in both directions.
	 */
	private WelrolioPrice welrolio_price;
	private List<Image> images;
	private String distance;
	private String product;
	private String group_price;
	private String group_save;
	private String btn_disabled;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public WelrolioPrice getWelrolio_price() {
		return welrolio_price;
	}

	public void setWelrolio_price(WelrolioPrice welrolio_price) {
		this.welrolio_price = welrolio_price;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getGroup_price() {
		return group_price;
	}

	public String getGroup_save() {
		return group_save;
	}

	/**
	 * btn_disabled is text, not a boolean, so a caller decides which values count as disabled; it
	 * is null until set.
	 */
	public String getBtn_disabled() {
		return btn_disabled;
	}

	public void setBtn_disabled(String btn_disabled) {
		this.btn_disabled = btn_disabled;
	}

}
