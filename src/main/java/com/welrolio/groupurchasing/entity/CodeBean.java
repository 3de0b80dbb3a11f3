/*
 * Carries a code and a pwd string; only code has a setter, so pwd is read-only through this class.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class CodeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pwd;
	private String code;

	public String getPwd() {
		return pwd;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
