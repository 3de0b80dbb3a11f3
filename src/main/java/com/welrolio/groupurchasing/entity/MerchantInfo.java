/*
 * Holds one merchant's listing data behind plain getters and setters, with no logic between them.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class MerchantInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The four int fields read as 0 when never set, so a real 0 cannot be told apart from an
	 * absent value.
	 */
	private int groupbuy;
	private int coupon;
	private int duobao;
	private int ranking;
	private String bizImgUrl;
	/**
	 * Boxed Float, so unlike the int fields it stays null until set, and unboxing a null value
	 * throws NullPointerException.
	 */
	private Float rating;
	/**
	 * The identifier is a String, so comparisons must use equals, not ==.
	 */
	private String bizId;
	private String name;
	/**
	 * Count and distance are kept as text, so callers must parse them before any arithmetic or
	 * numeric sorting.
	 */
	private String commentNum;
	private String description;
	private String district;
	private String distance;

	public int getGroupbuy() {
		return groupbuy;
	}

	public void setGroupbuy(int groupbuy) {
		this.groupbuy = groupbuy;
	}

	public int getCoupon() {
		return coupon;
	}

	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}

	public int getDuobao() {
		return duobao;
	}

	public void setDuobao(int duobao) {
		this.duobao = duobao;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public String getBizImgUrl() {
		return bizImgUrl;
	}

	public void setBizImgUrl(String bizImgUrl) {
		this.bizImgUrl = bizImgUrl;
	}

	public Float getRating() {
		return rating;
	}

	public void setRating(Float rating) {
		this.rating = rating;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
