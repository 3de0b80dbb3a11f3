/*
 * Holds a single name string with a plain getter and setter and no checks, so null is stored as
 * given.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class PushShopInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
