/*
 * Serializable bean for one address: its text, latitude, longitude, city id and description, each
 * with a getter and a setter.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String address;
	/**
	 * Coordinates are kept as strings, so callers must parse them before any numeric use.
	 */
	private String lat;
	private String lng;
	private String city_id;
	private String desc;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
