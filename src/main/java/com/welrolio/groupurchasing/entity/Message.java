/*
 * Wraps a single message string with a getter and setter, and the value is null until set.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class Message implements Serializable {
	private static final long serialVersionUID = 1L;

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
