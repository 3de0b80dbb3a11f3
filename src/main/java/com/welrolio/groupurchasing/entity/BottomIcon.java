/*
 * Serializable pair of strings, def and c, with getters only, so they are set only by
 * deserialization or reflection.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class BottomIcon implements Serializable {
	private static final long serialVersionUID = 1L;

	private String def;
	private String c;

	public String getDef() {
		return def;
	}

	public String getC() {
		return c;
	}

}
