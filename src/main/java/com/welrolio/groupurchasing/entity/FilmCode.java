/*
 * Pairs a title with a value string, both with getters and setters; neither is checked for null or
 * empty text.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class FilmCode implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String value;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
