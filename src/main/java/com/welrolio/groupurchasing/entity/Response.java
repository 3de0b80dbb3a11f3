package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Generic envelope carrying a payload of type T next to four strings: ret, msg, message and tips.
 * All five have plain getters and setters with no checks.
 */
public class Response<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ret;
	private String msg;
	/**
	 * Erased at runtime, so T is only a compile-time promise; a wrong T surfaces as a
	 * ClassCastException where the result is used.
	 */
	private T result;
	private String message;
	private String tips;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

}
