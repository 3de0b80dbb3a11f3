package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;
import java.util.List;

public class Cinema implements Serializable {
	private static final long serialVersionUID = 1L;

	private String distance;
	private List<GroupBuyTicket> groupBuy;
	private String latitude;
	private String longitude;
	private String districtName;
	private String grade;
	private int restScheduleCount;
	private String address;
	private String lowestPrice;
	private String buyType;
	private int totalScheduleCount;
	private String numFilmOnLine;
	private String date;
	private String time;
	private String brandName;
	private int popLevel;
	private String glatitude;
	private String glongitude;
	private String cinemaId;
	private int score;
	private String showHours;
	private List<Object> pic_list;
	private String subwayName;
	private String areaName;
	private String stationName;
	private String img;
	private String address_id;
	private String cinemaName;
	private String phone;
	private String firstImg;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public List<GroupBuyTicket> getGroupBuy() {
		return groupBuy;
	}

	public void setGroupBuy(List<GroupBuyTicket> groupBuy) {
		this.groupBuy = groupBuy;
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

	public void setRestScheduleCount(int restScheduleCount) {
		this.restScheduleCount = restScheduleCount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public String getBuyType() {
		return buyType;
	}

	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}

	public int getTotalScheduleCount() {
		return totalScheduleCount;
	}

	public void setTotalScheduleCount(int totalScheduleCount) {
		this.totalScheduleCount = totalScheduleCount;
	}

	public String getNumFilmOnLine() {
		return numFilmOnLine;
	}

	public void setNumFilmOnLine(String numFilmOnLine) {
		this.numFilmOnLine = numFilmOnLine;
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

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public int getPopLevel() {
		return popLevel;
	}

	public void setPopLevel(int popLevel) {
		this.popLevel = popLevel;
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

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getShowHours() {
		return showHours;
	}

	public void setShowHours(String showHours) {
		this.showHours = showHours;
	}

	public List<Object> getPic_list() {
		return pic_list;
	}

	public void setPic_list(List<Object> pic_list) {
		this.pic_list = pic_list;
	}

	public String getSubwayName() {
		return subwayName;
	}

	public void setSubwayName(String subwayName) {
		this.subwayName = subwayName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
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

	public String getFirstImg() {
		return firstImg;
	}

	public void setFirstImg(String firstImg) {
		this.firstImg = firstImg;
	}

}
