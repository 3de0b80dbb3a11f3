/*
 * Serializable result of a bind or login step: a nested Uinfo holding the mobile number, token,
 * safe value and two ids, plus a thinkID string.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class BindLoginUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private Uinfo uinfo;
	/**
	 * thinkID has a setter but no getter, so it is read back only through serialization or
	 * reflection.
	 */
	private String thinkID;

	public Uinfo getUinfo() {
		return uinfo;
	}

	public void setThinkID(String thinkID) {
		this.thinkID = thinkID;
	}

	/**
	 * Static, so it holds no reference to a BindLoginUser and can be serialized on its own.
	 */
	public static class Uinfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private String mobile;
		private String token;
		private String safe;
		private String uid;
		private String user_id;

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
}
