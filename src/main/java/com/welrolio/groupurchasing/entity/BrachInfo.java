/*
 * Serializable bean for one shop's details: name, address, hours, phone, notice, score, comment
 * count, distance, zone, coordinates, price and related ids, plus a list of ShopScoreInfo entries.
 * Most fields have a getter and a setter.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class BrachInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * showBlimg, is_collect, recommend_menu, append_info, is_tujia_shop, tujia_hotel_detail and
	 * average_price have getters but no setters, so only deserialization or reflection can fill
	 * them.
	 */
	private boolean showBlimg;
	/**
	 * Flags such as is_collect and is_tujia_shop are stored as int, not boolean.
	 */
	private int is_collect;
	private String recommend_menu;
	private String id;
	private String name;
	private String comment_num;
	private String append_info;
	private String distance;
	private String zone_name;
	private String score;
	private String address;
	private String hours;
	private String phone;
	private String notice;
	private int is_tujia_shop;
	private String tujia_hotel_detail;
	private String average_price;
	/**
	 * Latitude and longitude are strings and must be parsed before any distance math.
	 */
	private String lat;
	private String lng;
	private String sp_id;
	/**
	 * Declared as the List interface, so serializing a BrachInfo also needs the runtime list and
	 * every ShopScoreInfo in it to be Serializable.
	 */
	private List<ShopScoreInfo> xifen;

	public boolean getShowBlimg() {
		return showBlimg;
	}

	public int getIs_collect() {
		return is_collect;
	}

	public String getRecommend_menu() {
		return recommend_menu;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getAppend_info() {
		return append_info;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public int getIs_tujia_shop() {
		return is_tujia_shop;
	}

	public String getTujia_hotel_detail() {
		return tujia_hotel_detail;
	}

	public String getAverage_price() {
		return average_price;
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

	public String getSp_id() {
		return sp_id;
	}

	public void setSp_id(String sp_id) {
		this.sp_id = sp_id;
	}

	public List<ShopScoreInfo> getXifen() {
		return xifen;
	}

	public void setXifen(List<ShopScoreInfo> xifen) {
		this.xifen = xifen;
	}

}
