/*
 * Describes one cinema listing as a serializable bean: location, address, grade, schedule counts,
 * prices, images, scores and attached group-buy tickets. Accessors read or write single fields
 * with no validation or derivation, and list getters return the stored references.
 */
package com.welrolio.groupurchasing.entity.movie;

import com.welrolio.groupurchasing.entity.Images;
import java.io.Serializable;
import java.util.List;

public class Cinema implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Distance is text, so sorting or comparing cinemas by distance needs parsing first.
	 */
	private String distance;
	/**
	 * No setter: this list, like the other getter-only fields below (the schedule counts,
	 * lowestPrice, buyType, numFilmOnLine, brandName, popLevel and the subway, area and station
	 * names), keeps its default of null, 0 or 0.0 unless filled by deserialization or reflection.
	 */
	private List<GroupBuyTicket> groupBuy;
	/**
	 * latitude/longitude, glatitude/glongitude and lat/lng are three separate coordinate pairs
	 * kept as strings with their own setters; nothing keeps them in step, so code must read the
	 * pair its source filled.
	 */
	private String latitude;
	private String longitude;
	private String districtName;
	private String grade;
	/**
	 * restScheduleCount and totalScheduleCount are independent ints; nothing enforces that the
	 * first is at most the second.
	 */
	private int restScheduleCount;
	private String address;
	/**
	 * A double, unlike the string prices in GroupBuyTicket.
	 */
	private double lowestPrice;
	private String buyType;
	private int totalScheduleCount;
	private String numFilmOnLine;
	/**
	 * date and time are separate strings, not one parsed timestamp.
	 */
	private String date;
	private String time;
	private String brandName;
	private int popLevel;
	private String glatitude;
	private String glongitude;
	private String cinemaId;
	/**
	 * Scores as a list of name/score text pairs, returned by reference.
	 */
	private List<CommonScore> score;
	private String showHours;
	/**
	 * Images for the cinema; img and firstImg are single-image strings set independently of this
	 * list.
	 */
	private List<Images> pic_list;
	private String subwayName;
	private String areaName;
	private String stationName;
	private String img;
	private String address_id;
	private String cinemaName;
	private String phone;
	/**
	 * Has a setter but no getter in this class.
	 */
	private String firstImg;
	private String lat;
	private String lng;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public List<GroupBuyTicket> getGroupBuy() {
		return groupBuy;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getRestScheduleCount() {
		return restScheduleCount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLowestPrice() {
		return lowestPrice;
	}

	public String getBuyType() {
		return buyType;
	}

	public int getTotalScheduleCount() {
		return totalScheduleCount;
	}

	public String getNumFilmOnLine() {
		return numFilmOnLine;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getBrandName() {
		return brandName;
	}

	public int getPopLevel() {
		return popLevel;
	}

	public String getGlatitude() {
		return glatitude;
	}

	public void setGlatitude(String glatitude) {
		this.glatitude = glatitude;
	}

	public String getGlongitude() {
		return glongitude;
	}

	public void setGlongitude(String glongitude) {
		this.glongitude = glongitude;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public List<CommonScore> getScore() {
		return score;
	}

	public void setScore(List<CommonScore> score) {
		this.score = score;
	}

	public String getShowHours() {
		return showHours;
	}

	public void setShowHours(String showHours) {
		this.showHours = showHours;
	}

	public List<Images> getPic_list() {
		return pic_list;
	}

	public void setPic_list(List<Images> pic_list) {
		this.pic_list = pic_list;
	}

	public String getSubwayName() {
		return subwayName;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getStationName() {
		return stationName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setFirstImg(String firstImg) {
		this.firstImg = firstImg;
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

}
