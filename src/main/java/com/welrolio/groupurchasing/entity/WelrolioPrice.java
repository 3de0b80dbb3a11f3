package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Pairs a price_title with a price, both strings with plain getters and setters; the price needs
 * parsing before any arithmetic.
 */
public class WelrolioPrice implements Serializable {
	private static final long serialVersionUID = 1L;

	private String price_title;
	private String price;

	public String getPrice_title() {
		return price_title;
	}

	public void setPrice_title(String price_title) {
		this.price_title = price_title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
