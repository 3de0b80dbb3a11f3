/*
 * Holds a customer's details: a true name, a mobile, a card id and a use date. use_date has only a
 * getter, while the other three can also be set; all are unchecked strings.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class CustomerInfos implements Serializable {
	private static final long serialVersionUID = 1L;

	private String use_date;
	private String true_name;
	private String mobile;
	private String card_id;

	public String getUse_date() {
		return use_date;
	}

	public String getTrue_name() {
		return true_name;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

}
