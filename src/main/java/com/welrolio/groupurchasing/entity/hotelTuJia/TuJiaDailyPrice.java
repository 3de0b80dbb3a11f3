/*
 * One day's price and remaining inventory count for a stay, with the day kept as text and plain
 * accessors that do no checking.
 */
package com.welrolio.groupurchasing.entity.hotelTuJia;

import java.io.Serializable;

public class TuJiaDailyPrice implements Serializable {
	private static final long serialVersionUID = 1L;

	private String date;
	private float price;
	private int inventory;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

}
