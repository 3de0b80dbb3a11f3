/*
 * Describes one branch with identity, city, address, contact and distance fields kept as text,
 * plus two boolean flags, and gives a static sort that orders a list by parsed distance. The sort
 * reads each element's distance through the private distanceValue helper, so only the distance
 * string affects the order and the other fields play no part.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BranchInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String branch_id;
	private String fd_name;
	private boolean section;
	private String city_id;
	private String branch_sum;
	private String city_name;
	private String address;
	private String distance;
	private String cinemaId;
	private String telephones;
	private String lat_lng;
	private String shop_hours;
	private boolean nearest;

	public String getBranch_id() {
		return branch_id;
	}

	public void setBranch_id(String branch_id) {
		this.branch_id = branch_id;
	}

	public String getFd_name() {
		return fd_name;
	}

	public void setFd_name(String fd_name) {
		this.fd_name = fd_name;
	}

	public boolean isSection() {
		return section;
	}

	public void setSection(boolean section) {
		this.section = section;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getBranch_sum() {
		return branch_sum;
	}

	public void setBranch_sum(String branch_sum) {
		this.branch_sum = branch_sum;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getTelephones() {
		return telephones;
	}

	public String getLat_lng() {
		return lat_lng;
	}

	public String getShop_hours() {
		return shop_hours;
	}

	public boolean isNearest() {
		return nearest;
	}

	public void setNearest(boolean nearest) {
		this.nearest = nearest;
	}

	/**
	 * Sorts nearest first by the distance the server sent; a branch whose distance is missing or
	 * not a number goes after those that have one.
	 */
	public static void sort(List<BranchInfo> branchInfos) {
		// Sorts the caller's list in place, so the list must be mutable. Collections.sort is
		// stable, so branches with equal keys keep their input order, including all branches whose
		// distance cannot be used.
		Collections.sort(branchInfos, new Comparator<BranchInfo>() {
			@Override
			public int compare(BranchInfo a, BranchInfo b) {
				return Double.compare(a.distanceValue(), b.distanceValue());
			}
		});
	}

	/**
	 * Turns the distance text into a sort key. "0.5" gives 0.5, while null (parseDouble throws
	 * NullPointerException) or "abc" gives Double.MAX_VALUE. For "1.2", null and "0.5" the sorted
	 * order is "0.5", "1.2", null.
	 */
	private double distanceValue() {
		try {
			return Double.parseDouble(distance);
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		} catch (NullPointerException e) {
			return Double.MAX_VALUE;
		}
	}

}
