/*
 * Holds one user's bank account entry as text fields plus one int, each with a getter and setter
 * and no checks or formatting between them.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class MyBankInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String change_type;
	/**
	 * This is the only numeric field, so it reads as 0 when never set, while every String field
	 * reads as null.
	 */
	private int display_type;
	private String user_name;
	private String identity;
	/**
	 * Card number, identity and mobile are plain Strings, so leading zeros and any spacing survive
	 * exactly as given.
	 */
	private String bank_card;
	private String mobile;
	private String bank_deposit;
	/**
	 * No field is validated here, so empty or malformed values pass through the setters unchanged.
	 */
	private String bank_address;

	public String getChange_type() {
		return change_type;
	}

	public void setChange_type(String change_type) {
		this.change_type = change_type;
	}

	public int getDisplay_type() {
		return display_type;
	}

	public void setDisplay_type(int display_type) {
		this.display_type = display_type;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getBank_card() {
		return bank_card;
	}

	public void setBank_card(String bank_card) {
		this.bank_card = bank_card;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBank_deposit() {
		return bank_deposit;
	}

	public void setBank_deposit(String bank_deposit) {
		this.bank_deposit = bank_deposit;
	}

	public String getBank_address() {
		return bank_address;
	}

	public void setBank_address(String bank_address) {
		this.bank_address = bank_address;
	}

}
