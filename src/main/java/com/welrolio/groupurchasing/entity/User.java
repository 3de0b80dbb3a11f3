package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	private String token;
	private String shopToken;
	private String thinkID;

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

	public void setThinkID(String thinkID) {
		this.thinkID = thinkID;
	}

}
