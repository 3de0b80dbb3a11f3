package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Holds one ret string with a plain getter and setter; the class has the same shape as
 * UserDelNearAddress.
 */
public class UserAddNearAddressResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ret;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

}
