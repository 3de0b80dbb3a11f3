package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Holds two strings, e and s, readable through getters only; nothing in the class sets them.
 */
public class TagContentIndex implements Serializable {
	private static final long serialVersionUID = 1L;

	private String e;
	private String s;

	public String getE() {
		return e;
	}

	public String getS() {
		return s;
	}

}
