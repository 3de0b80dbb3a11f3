/*
 * Holds three text values for one goods entry: an id, a short title and a full title, each with a
 * plain getter and setter.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class MovieGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goods_id;
	private String short_title;
	/**
	 * title and short_title are independent, and neither is derived from the other.
	 */
	private String title;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getShort_title() {
		return short_title;
	}

	public void setShort_title(String short_title) {
		this.short_title = short_title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
