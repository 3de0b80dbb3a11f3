/*
 * Records one place with a city name, a LatLonPoint, a title, a snippet and a city code, all set
 * by the single constructor. Afterwards only the city name and title can be changed through
 * setters.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class MPoiItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cityName;
	/**
	 * Holds the reference passed to the constructor, and no setter replaces it.
	 */
	private LatLonPoint point;
	private String title;
	private String snippet;
	private String cityCode;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getCityCode() {
		return cityCode;
	}

	public MPoiItem(String cityName, LatLonPoint point, String title, String snippet, String cityCode) {
		this.cityName = cityName;
		this.point = point;
		this.title = title;
		this.snippet = snippet;
		this.cityCode = cityCode;
	}

}
