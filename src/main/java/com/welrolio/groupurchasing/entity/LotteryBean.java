/*
 * Holds a number string, a description string and an int lottery_type, all read-only; the type
 * reads 0 until filled.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LotteryBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String number;
	private int lottery_type;
	private String lottery_desc;

	public String getNumber() {
		return number;
	}

	public int getLottery_type() {
		return lottery_type;
	}

	public String getLottery_desc() {
		return lottery_desc;
	}

}
