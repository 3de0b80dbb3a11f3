/*
 * Pairs a time string with a description, both settable; the time stays text, and nothing here
 * parses or orders it.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LotteryTimeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String time;
	private String desc;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
