/*
 * Describes a cinema place with name, address, contact, hours, coordinates, distance, grade, a
 * comment count, scores and pictures. Accessors only read or write their own field, and the list
 * getters return the stored lists, so callers editing them edit this object.
 */
package com.welrolio.groupurchasing.entity.movie;

import com.welrolio.groupurchasing.entity.Images;
import java.io.Serializable;
import java.util.List;

public class FuckCinema implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * feature and sp_address_id have getters only and stay null unless filled by deserialization
	 * or reflection.
	 */
	private String feature;
	private String info;
	private String sp_address_id;
	private String grade;
	private String name;
	private String address;
	private String showHours;
	private String phone;
	/**
	 * The coordinates and distance are strings, so map or distance code must parse them and handle
	 * null.
	 */
	private String lng;
	private String lat;
	private String distance;
	private List<CommonScore> score;
	/**
	 * pic is one image string and pic_list a separate list; neither is derived from the other.
	 */
	private String pic;
	private List<Images> pic_list;
	/**
	 * A count kept as text, so numeric use needs parsing.
	 */
	private String comment_num;

	public String getFeature() {
		return feature;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getSp_address_id() {
		return sp_address_id;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getShowHours() {
		return showHours;
	}

	public void setShowHours(String showHours) {
		this.showHours = showHours;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public List<CommonScore> getScore() {
		return score;
	}

	public void setScore(List<CommonScore> score) {
		this.score = score;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public List<Images> getPic_list() {
		return pic_list;
	}

	public void setPic_list(List<Images> pic_list) {
		this.pic_list = pic_list;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

}
