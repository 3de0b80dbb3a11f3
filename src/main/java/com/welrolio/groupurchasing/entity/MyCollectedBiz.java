/*
 * Describes one collected business entry: identifiers, images, category and zone names, score,
 * comment count and distance. Values pass through getters and setters unchanged. fid_name has a
 * getter only, so it is filled only by deserialization or reflection.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class MyCollectedBiz implements Serializable {
	private static final long serialVersionUID = 1L;

	private String address_id;
	/**
	 * The list is stored and returned by reference, so changes a caller makes to it show up in
	 * this object.
	 */
	private List<Image> images;
	private String fid_name;
	private String voucher;
	private String score;
	/**
	 * comment_num is an int that defaults to 0, while score is text that defaults to null.
	 */
	private int comment_num;
	private String new_cats_name;
	private String zone_name;
	/**
	 * distance is stored as text, and no code here computes or formats it.
	 */
	private String distance;
	private String cinema_id;
	private String fd_id;

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public String getFid_name() {
		return fid_name;
	}

	public String getVoucher() {
		return voucher;
	}

	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getComment_num() {
		return comment_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public String getNew_cats_name() {
		return new_cats_name;
	}

	public void setNew_cats_name(String new_cats_name) {
		this.new_cats_name = new_cats_name;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCinema_id() {
		return cinema_id;
	}

	public void setCinema_id(String cinema_id) {
		this.cinema_id = cinema_id;
	}

	public String getFd_id() {
		return fd_id;
	}

	public void setFd_id(String fd_id) {
		this.fd_id = fd_id;
	}

}
