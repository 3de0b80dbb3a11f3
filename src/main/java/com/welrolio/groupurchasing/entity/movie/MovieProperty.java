/*
 * Three read-only strings, a low price, a high price and a cinema count; with no setters they stay
 * null unless filled by deserialization.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class MovieProperty implements Serializable {
	private static final long serialVersionUID = 1L;

	private String priceLow;
	private String priceHigh;
	private String cinemaNum;

	public String getPriceLow() {
		return priceLow;
	}

	public String getPriceHigh() {
		return priceHigh;
	}

	public String getCinemaNum() {
		return cinemaNum;
	}

}
