/*
 * Holds one level value as text with a getter and setter; nothing here parses it.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LevelInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String level;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

}
