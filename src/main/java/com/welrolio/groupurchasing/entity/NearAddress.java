/*
 * Holds one address entry (type, city id, coordinates as text, address text). It can take another
 * instance's values or sort a list of entries by numeric type.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NearAddress implements Serializable {
	private static final long serialVersionUID = 1L;

	private String type;
	private String city_id;
	private String lat;
	private String lng;
	private String address;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Copies each field reference from other. Strings are immutable, so the two objects stay
	 * independent afterwards, and a null other throws NullPointerException.
	 */
	public void copy(NearAddress other) {
		this.type = other.type;
		this.city_id = other.city_id;
		this.lat = other.lat;
		this.lng = other.lng;
		this.address = other.address;
	}

	/**
	 * Orders the common addresses by their numeric type (1 usual, 2 home, 3 company or school), so the
	 * "9999" add entry comes last; a type that is not a number sorts after it.
	 */
	public static void sortByType(ArrayList<NearAddress> addresses) {
		// Collections.sort is stable, so addresses with the same type keep their list order.
		Collections.sort(addresses, new Comparator<NearAddress>() {
			@Override
			public int compare(NearAddress a, NearAddress b) {
				// Integer.compare avoids the overflow that subtracting Integer.MAX_VALUE from a
				// small value would cause.
				return Integer.compare(a.typeValue(), b.typeValue());
			}
		});
	}

	private int typeValue() {
		try {
			return Integer.parseInt(type);
		} catch (NumberFormatException e) {
			// A null type also lands here, because Integer.parseInt throws NumberFormatException
			// for null. For example, types 2, x, 1 sort as 1, 2, x.
			return Integer.MAX_VALUE;
		}
	}

}
