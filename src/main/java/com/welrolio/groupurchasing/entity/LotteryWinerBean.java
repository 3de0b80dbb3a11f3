/*
 * Holds one winner with user_id, number and mobile strings. number has only a getter, while
 * user_id and mobile can be set, and none of them is checked.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LotteryWinerBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String user_id;
	private String number;
	private String mobile;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNumber() {
		return number;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
