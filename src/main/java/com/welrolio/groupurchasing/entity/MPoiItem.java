package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class MPoiItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String snippet;
	private String point;
	private String cityName;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

}
