/*
 * One row in a shop list that mixes city header rows and shop rows, chosen by isSection. Shop rows
 * fill the fd_ fields, and shopCount is a plain int.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class CommentShop implements Serializable {
	private static final long serialVersionUID = 2018293918176483319L;
	private String fd_id;// 分店ID
	private String fd_name;// 分店名称
	private String fd_address;// 分店地址
	private String cityName;// 城市名
	/**
	 * The same type serves both header rows and content rows, so code reading the fd_ fields
	 * should first check this flag.
	 */
	private boolean isSection;// true为索引 false为内容
	/**
	 * As a primitive, it reads 0 until it is set, and it cannot express a missing value.
	 */
	private int shopCount;

	/**
	 * Because the getter is named isSection and the setter setSection, bean tools see a boolean
	 * property called section.
	 */
	public boolean isSection() {
		return isSection;
	}

	public String getCityName() {
		return cityName;
	}

	public String getFd_address() {
		return fd_address;
	}

	public String getFd_id() {
		return fd_id;
	}

	public String getFd_name() {
		return fd_name;
	}

	public int getShopCount() {
		return shopCount;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setFd_address(String fd_address) {
		this.fd_address = fd_address;
	}

	public void setFd_id(String fd_id) {
		this.fd_id = fd_id;
	}

	public void setFd_name(String fd_name) {
		this.fd_name = fd_name;
	}

	public void setSection(boolean isSection) {
		this.isSection = isSection;
	}

	public void setShopCount(int shopCount) {
		this.shopCount = shopCount;
	}
}
