/*
 * Holds one shop's id, name, address, phone, hours and text coordinates, plus an address id, a
 * cinema id and a tag. It is built empty or from six values.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class NearestShop implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sp_name;
	private String sp_id;
	private String address_id;
	/**
	 * Coordinates are text and must be parsed before any distance math.
	 */
	private String lat;
	private String lng;
	private String sp_phone;
	private String sp_address;
	private String sp_hours;
	private String cinemaId;
	private String tag;

	public String getSp_name() {
		return sp_name;
	}

	public void setSp_name(String sp_name) {
		this.sp_name = sp_name;
	}

	public String getSp_id() {
		return sp_id;
	}

	public void setSp_id(String sp_id) {
		this.sp_id = sp_id;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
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

	public String getSp_phone() {
		return sp_phone;
	}

	public void setSp_phone(String sp_phone) {
		this.sp_phone = sp_phone;
	}

	public String getSp_address() {
		return sp_address;
	}

	public void setSp_address(String sp_address) {
		this.sp_address = sp_address;
	}

	public String getSp_hours() {
		return sp_hours;
	}

	public void setSp_hours(String sp_hours) {
		this.sp_hours = sp_hours;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Parameter order is id, name, address, phone, lat, lng, which differs from field order.
	 * address_id, sp_hours, cinemaId and tag stay null until their setters run.
	 */
	public NearestShop(String sp_id, String sp_name, String sp_address, String sp_phone, String lat, String lng) {
		this.sp_id = sp_id;
		this.sp_name = sp_name;
		this.sp_address = sp_address;
		this.sp_phone = sp_phone;
		this.lat = lat;
		this.lng = lng;
	}

	/**
	 * Declaring the six-argument constructor removes Java's implicit no-arg one, so this empty
	 * constructor keeps it available, with every field starting null.
	 */
	public NearestShop() {
	}

}
