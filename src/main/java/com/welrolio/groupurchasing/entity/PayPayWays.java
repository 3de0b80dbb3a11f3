/*
 * Wraps a Payways object with a flag string; flag has only a getter, so it stays null unless
 * filled from outside.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class PayPayWays implements Serializable {
	private static final long serialVersionUID = 1L;

	private String flag;
	private Payways data;

	public String getFlag() {
		return flag;
	}

	public Payways getData() {
		return data;
	}

	public void setData(Payways data) {
		this.data = data;
	}

}
