/*
 * A shop's ID, name and address as strings with plain accessors. It has the same three fd_ fields
 * as CommentShop, without the city name, row flag or count.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * 我的评论分店信息
 */
public class CommentShopInfo implements Serializable {
	private static final long serialVersionUID = 9011413901234900694L;
	private String fd_id;// 分店ID
	private String fd_name;// 分店名称
	private String fd_address;// 分店地址

	public String getFd_address() {
		return fd_address;
	}

	public String getFd_id() {
		return fd_id;
	}

	public String getFd_name() {
		return fd_name;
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

}
