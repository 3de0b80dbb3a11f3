/*
 * Holds identifiers, mobile, token, shopToken, safe, an is_rbind string and a list of RBindInfo
 * entries in one Serializable object. Only is_rbind and ulist lack setters, so they stay null
 * unless filled from outside. thinkId here is spelled thinkID in User.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class QuickLoginUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String thinkId;
	private String is_rbind;
	/**
	 * Entries are RBindInfo, whose toString returns its user_id, which is null if that was never
	 * set.
	 */
	private List<RBindInfo> ulist;
	private String mobile;
	private String token;
	private String shopToken;
	private String safe;
	private String uid;
	private String user_id;

	public String getThinkId() {
		return thinkId;
	}

	public void setThinkId(String thinkId) {
		this.thinkId = thinkId;
	}

	public String getIs_rbind() {
		return is_rbind;
	}

	public List<RBindInfo> getUlist() {
		return ulist;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public String getSafe() {
		return safe;
	}

	public void setSafe(String safe) {
		this.safe = safe;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
