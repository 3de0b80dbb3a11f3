/*
 * Holds twelve text fields for one third-party payment activity record, set and read through plain
 * getters and setters that apply no checks, defaults or conversions, so every field starts as
 * null.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * No equals or hashCode is defined, so two instances are equal only when they are the same object,
 * and sets or map keys holding them go by identity.
 */
public class PayThirdPayFreeBean implements Serializable {
	private static final long serialVersionUID = 1L;	
	private String id;
	private String platfrom;
	private String userLevelType;
	private String userLevel;
	/**
	 * Both time bounds are plain strings; the class neither parses them nor checks that startTime
	 * comes before endTime.
	 */
	private String startTime;
	private String endTime;
	private String content;
	/**
	 * Amounts are kept as strings, so callers must parse minAllPrice and reduceAmount before
	 * comparing or adding them; a null or non-numeric value is stored as given.
	 */
	private String minAllPrice;
	private String payType;
	private String appScanOnly;
	private String activityType;
	private String reduceAmount;
	
	
	public String getActivityType() {
		return activityType;
	}
	public String getAppScanOnly() {
		return appScanOnly;
	}
	public String getContent() {
		return content;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getId() {
		return id;
	}
	public String getMinAllPrice() {
		return minAllPrice;
	}
	public String getPayType() {
		return payType;
	}
	public String getPlatfrom() {
		return platfrom;
	}
	public String getReduceAmount() {
		return reduceAmount;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public String getUserLevelType() {
		return userLevelType;
	}
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	public void setAppScanOnly(String appScanOnly) {
		this.appScanOnly = appScanOnly;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMinAllPrice(String minAllPrice) {
		this.minAllPrice = minAllPrice;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setPlatfrom(String platfrom) {
		this.platfrom = platfrom;
	}
	public void setReduceAmount(String reduceAmount) {
		this.reduceAmount = reduceAmount;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public void setUserLevelType(String userLevelType) {
		this.userLevelType = userLevelType;
	}
	
	
	

}
