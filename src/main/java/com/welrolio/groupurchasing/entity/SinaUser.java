/*
 * Serializable bean for a Sina Weibo account: user id, name, token, expiry string and a check
 * flag. It can be filled by the five-argument constructor or by the no-argument constructor plus
 * setters. equals, hashCode and toString cover all five fields, with nulls treated as equal to
 * each other.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * 新浪微博用户
 */
public class SinaUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userID ;
	private String userName;
	private String token;
	private String expiresTime;
	/**
	 * The accessors isCheck() and setCheck() follow the JavaBeans boolean pattern, so bean tools
	 * see this as a property named "check".
	 */
	private boolean isCheck;

	/**
	 * Leaves every string null and the flag false until the setters run.
	 */
	public SinaUser(){
		
	}
	/**
	 * Stores all five values exactly as given, with no null or format checks; expiresTime stays a
	 * string and is never parsed here.
	 */
	public SinaUser(String userID, String userName, String token,
			String expiresTime, boolean isCheck) {
		this.userID = userID;
		this.userName = userName;
		this.token = token;
		this.expiresTime = expiresTime;
		this.isCheck = isCheck;
	}




	public String getUserID() {
		return userID;
	}
	public String getUserName() {
		return userName;
	}
	public String getToken() {
		return token;
	}
	public String getExpiresTime() {
		return expiresTime;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}


	public void setToken(String token) {
		this.token = token;
	}
	public void setExpiresTime(String expiresTime) {
		this.expiresTime = expiresTime;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((expiresTime == null) ? 0 : expiresTime.hashCode());
		// The boolean adds 1231 for true and 1237 for false, the same constants Boolean.hashCode
		// uses.
		result = prime * result + (isCheck ? 1231 : 1237);
		result = prime * result + ((token == null) ? 0 : token.hashCode());
		result = prime * result + ((userID == null) ? 0 : userID.hashCode());
		result = prime * result
				+ ((userName == null) ? 0 : userName.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SinaUser other = (SinaUser) obj;
		if (expiresTime == null) {
			if (other.expiresTime != null) {
				return false;
			}
		} else if (!expiresTime.equals(other.expiresTime)) {
			return false;
		}
		// The primitive flag is compared directly; the string fields go through the null-aware
		// checks around it.
		if (isCheck != other.isCheck) {
			return false;
		}
		if (token == null) {
			if (other.token != null) {
				return false;
			}
		} else if (!token.equals(other.token)) {
			return false;
		}
		if (userID == null) {
			if (other.userID != null) {
				return false;
			}
		} else if (!userID.equals(other.userID)) {
			return false;
		}
		if (userName == null) {
			if (other.userName != null) {
				return false;
			}
		} else if (!userName.equals(other.userName)) {
			return false;
		}
		return true;
	}
	@Override
	public String toString() {
		// Prints every field, the token included, in declaration order.
		return "SinaUser [userID=" + userID + ", userName=" + userName
				+ ", token=" + token + ", expiresTime=" + expiresTime
				+ ", isCheck=" + isCheck + "]";
	}
	
	
	

}
