/*
 * Holds a ret and msg pair set at construction and changeable later through setters. The only
 * constructor takes both values, so the class has no no-argument constructor.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class CollectionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ret;
	private String msg;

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

	public CollectionInfo(String ret, String msg) {
		this.ret = ret;
		this.msg = msg;
	}

}
