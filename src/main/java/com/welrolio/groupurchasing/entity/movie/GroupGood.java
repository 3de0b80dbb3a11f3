/*
 * One group-buy item with an identifier, a supplier, prices, display text and a sort key.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class GroupGood implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * groupId, supplierName, sort_date, show_bought and originPrice have getters only, so they
	 * keep null or 0 unless filled by deserialization or reflection.
	 */
	private String groupId;
	private String price;
	private String l_display;
	private String l_price;
	private String supplierName;
	/**
	 * An int, unlike the string fields, so ordering by it needs no parsing; it defaults to 0 when
	 * absent.
	 */
	private int sort_date;
	private String show_bought;
	private String l_content;
	private String originPrice;

	public String getGroupId() {
		return groupId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getL_display() {
		return l_display;
	}

	public void setL_display(String l_display) {
		this.l_display = l_display;
	}

	public String getL_price() {
		return l_price;
	}

	public void setL_price(String l_price) {
		this.l_price = l_price;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public int getSort_date() {
		return sort_date;
	}

	public String getShow_bought() {
		return show_bought;
	}

	public String getL_content() {
		return l_content;
	}

	public void setL_content(String l_content) {
		this.l_content = l_content;
	}

	public String getOriginPrice() {
		return originPrice;
	}

}
