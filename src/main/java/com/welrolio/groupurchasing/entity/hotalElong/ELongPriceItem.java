/*
 * One day of a stay, with the day as text, its price as a float and a boolean status flag, each
 * behind plain accessors that do no checking.
 */
package com.welrolio.groupurchasing.entity.hotalElong;

import java.io.Serializable;

public class ELongPriceItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String date;
	private float price;
	private boolean status;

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

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

}
