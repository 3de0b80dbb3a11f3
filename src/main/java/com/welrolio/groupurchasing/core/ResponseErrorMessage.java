/*
 * Serializable holder for an error's message, numeric code and raw JSON text, with plain getters
 * and setters.
 */
package com.welrolio.groupurchasing.core;

import java.io.Serializable;

public class ResponseErrorMessage implements Serializable {

	private String message;

	private int code;

	private String json;

	public final String getJson() {
		return json;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setJson(String json) {
		this.json = json;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final int getCode() {
		return code;
	}

	@Override
	public String toString() {
		// Always prints "result=null", since the class has no result field.
		return "ResponseErrorMessage [message=" + message + ", code=" + code
				+ ", json=" + json + ", result=" + (String) null + "]";
	}
	
	
}
