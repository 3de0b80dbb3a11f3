/*
 * Describes one letter entry with an id, a title, a type and a custom string. custom has only a
 * getter; the other three are settable, and none is checked for null.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LetterList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String custom;
	private String title;
	private String type;
	private String id;

	public String getCustom() {
		return custom;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
