package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Holds token, shopToken, thinkID, uid, user_id, mobile and safe strings. Only token, shopToken
 * and thinkID have setters; the rest stay null unless filled from outside.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	private String token;
	private String shopToken;
	/**
	 * Spelled thinkID here but thinkId in QuickLoginUser and QuickLoginCheckCode, so code moving
	 * the value between them must use the matching accessors.
	 */
	private String thinkID;
	private String uid;
	private String user_id;
	private String mobile;
	private String safe;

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


	public String getThinkID() {
		return thinkID;
	}

	public String getUid() {
		return uid;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSafe() {
		return safe;
	}
}
