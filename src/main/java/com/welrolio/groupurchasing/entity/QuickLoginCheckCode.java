/*
 * Holds thinkId and captcha strings; thinkId can be set, but captcha has only a getter and stays
 * null unless filled from outside.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class QuickLoginCheckCode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String thinkId;
	private String captcha;

	public String getThinkId() {
		return thinkId;
	}

	public void setThinkId(String thinkId) {
		this.thinkId = thinkId;
	}

	public String getCaptcha() {
		return captcha;
	}

}
