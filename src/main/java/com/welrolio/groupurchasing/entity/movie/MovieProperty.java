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

	public void setPriceLow(String priceLow) {
		this.priceLow = priceLow;
	}

	public String getPriceHigh() {
		return priceHigh;
	}

	public void setPriceHigh(String priceHigh) {
		this.priceHigh = priceHigh;
	}

	public String getCinemaNum() {
		return cinemaNum;
	}

	public void setCinemaNum(String cinemaNum) {
		this.cinemaNum = cinemaNum;
	}

}
