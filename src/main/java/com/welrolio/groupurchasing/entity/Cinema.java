/*
 * Describes one cinema: name, id, phone, address, a list of seat strings and its position as
 * separate latitude and longitude strings, which a caller must parse to get numbers.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class Cinema implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cinemaName;
	private String cinemaId;
	private String phone;
	private String lat;
	private String lng;
	private List<String> seats;
	private String address;

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	/**
	 * Returns the stored list reference, so changes made through it show in this object; the class
	 * itself offers no setter for it.
	 */
	public List<String> getSeats() {
		return seats;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
