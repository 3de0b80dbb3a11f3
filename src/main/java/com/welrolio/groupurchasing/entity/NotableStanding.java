/*
 * Holds a name and a detail URL as text. The URL has a getter only, and the name has a getter and
 * setter.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class NotableStanding implements Serializable {
	private static final long serialVersionUID = 1L;

	private String detail_url;
	private String name;

	public String getDetail_url() {
		return detail_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
