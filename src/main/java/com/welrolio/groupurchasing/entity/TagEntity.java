package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Pairs a str string with an enabled flag, which is false until set or reset.
 */
public class TagEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean enabled;
	private String str;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	/** Makes the tag selectable again. */
	public void reset() {
		// Only enabled changes; str keeps its value.
		enabled = true;
	}

}
