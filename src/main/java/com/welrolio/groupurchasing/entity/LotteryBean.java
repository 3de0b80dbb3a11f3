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

	public void setNumber(String number) {
		this.number = number;
	}

	public int getLottery_type() {
		return lottery_type;
	}

	public void setLottery_type(int lottery_type) {
		this.lottery_type = lottery_type;
	}

	public String getLottery_desc() {
		return lottery_desc;
	}

	public void setLottery_desc(String lottery_desc) {
		this.lottery_desc = lottery_desc;
	}

}
