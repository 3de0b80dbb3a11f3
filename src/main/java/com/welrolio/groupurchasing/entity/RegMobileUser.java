package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Holds user_id, uid, token, shopToken and mobile strings, each with a getter and setter.
 * UnionLoginUser has the same five fields but lets only shopToken be set, and User adds thinkID
 * and safe; no method here converts between these classes.
 */
public class RegMobileUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String user_id;
	private String uid;
	private String token;
	private String shopToken;
	private String mobile;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getShopToken() {
		return shopToken;
	}

	public void setShopToken(String shopToken) {
		this.shopToken = shopToken;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
