/*
 * Holds a latitude and longitude as doubles, set through the constructor or the setters; the class
 * has no no-argument constructor.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LatLonPoint implements Serializable {
	private static final long serialVersionUID = 1L;

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Returns a new point with the same two values, so changing the copy leaves this one as it
	 * was.
	 */
	public LatLonPoint copy() {
		return new LatLonPoint(latitude, longitude);
	}

}
