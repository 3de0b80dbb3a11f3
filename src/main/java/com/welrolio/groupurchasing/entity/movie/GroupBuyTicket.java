/*
 * One group-buy offer attached to a cinema: goods identifier, title, price and bought count, all
 * strings with plain accessors.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class GroupBuyTicket implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goods_id;
	private String goods_title;
	/**
	 * Price and bought count are text, so totals or sorting need parsing and a null check first.
	 */
	private String price;
	private String bought;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBought() {
		return bought;
	}

	public void setBought(String bought) {
		this.bought = bought;
	}

}
