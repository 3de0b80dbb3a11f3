/*
 * Groups a list of category entries with a background value, both with getters and setters. Either
 * one reads null if it was never set.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<CategoryBean> list;
	private String background;

	public List<CategoryBean> getList() {
		return list;
	}

	public void setList(List<CategoryBean> list) {
		this.list = list;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

}
