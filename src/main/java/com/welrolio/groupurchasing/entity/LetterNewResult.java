/*
 * Holds a single int newcount, read-only here, that reads 0 when never filled.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LetterNewResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private int newcount;

	public int getNewcount() {
		return newcount;
	}

}
