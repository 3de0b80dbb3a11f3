package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Holds shopToken, uid, user_id, token and mobile strings; only shopToken has a setter, so the
 * other four stay null unless filled from outside, unlike RegMobileUser where all five can be set.
 */
public class UnionLoginUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shopToken;
	private String uid;
	private String user_id;
	private String token;
	private String mobile;

	public String getShopToken() {
		return shopToken;
	}

	public void setShopToken(String shopToken) {
		this.shopToken = shopToken;
	}


	public String getUid() {
		return uid;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getToken() {
		return token;
	}

	public String getMobile() {
		return mobile;
	}
}
