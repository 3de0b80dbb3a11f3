/*
 * Collects a user's help phone and email, a UserProfile, a list of delivery addresses and a
 * balance string, and compares instances on all five. The three-argument constructor fills only
 * the help contacts and the profile. Delivery addresses and balance stay null until their setters
 * run.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String help_phone;
	private String help_email;
	private UserProfile userProfile;
	private List<DeliveryAddress> delivery_address;//收货地址
	
	private String balance;//余额
	
	
	
	
	public List<DeliveryAddress> getDeliveryAddress() {
		return delivery_address;
	}
	/**
	 * Stores the caller's list reference as it is. Later adds or removes through that reference
	 * change this object's equals and hashCode, so the list must not be modified while the
	 * instance sits in a hash-based collection.
	 */
	public void setDeliveryAddress(List<DeliveryAddress> deliveryAddress) {
		this.delivery_address = deliveryAddress;
	}
	public String getBalance() {
		return balance;
	}
	/**
	 * Kept as a string, so equality compares text: "10.0" and "10.00" count as different balances
	 * here.
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}
	/**
	 * The no-argument form leaves every field null.
	 */
	public UserInfo() {
	}
	public UserInfo(String help_phone, String help_email,
			UserProfile userProfile) {
		this.help_phone = help_phone;
		this.help_email = help_email;
		this.userProfile = userProfile;
	}
	public String getHelp_phone() {
		return help_phone;
	}
	public void setHelp_phone(String help_phone) {
		this.help_phone = help_phone;
	}
	public String getHelp_email() {
		return help_email;
	}
	public void setHelp_email(String help_email) {
		this.help_email = help_email;
	}
	public UserProfile getUserProfile() {
		return userProfile;
	}
	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((balance == null) ? 0 : balance.hashCode());
		// List.hashCode depends on the order of the elements and on each DeliveryAddress hash, so
		// the same addresses in a different order give a different result.
		result = prime
				* result
				+ ((delivery_address == null) ? 0 : delivery_address.hashCode());
		result = prime * result
				+ ((help_email == null) ? 0 : help_email.hashCode());
		result = prime * result
				+ ((help_phone == null) ? 0 : help_phone.hashCode());
		result = prime * result
				+ ((userProfile == null) ? 0 : userProfile.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UserInfo other = (UserInfo) obj;
		if (balance == null) {
			if (other.balance != null)
				return false;
		} else if (!balance.equals(other.balance))
			return false;
		// List.equals is order-sensitive and compares elements with their own equals, so two users
		// with the same addresses in a different order are unequal.
		if (delivery_address == null) {
			if (other.delivery_address != null)
				return false;
		} else if (!delivery_address.equals(other.delivery_address))
			return false;
		if (help_email == null) {
			if (other.help_email != null)
				return false;
		} else if (!help_email.equals(other.help_email))
			return false;
		if (help_phone == null) {
			if (other.help_phone != null)
				return false;
		} else if (!help_phone.equals(other.help_phone))
			return false;
		if (userProfile == null) {
			if (other.userProfile != null)
				return false;
		} else if (!userProfile.equals(other.userProfile))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "UserInfo [help_phone=" + help_phone + ", help_email="
				+ help_email + ", userProfile=" + userProfile
				+ ", delivery_address=" + delivery_address + ", balance="
				+ balance + "]";
	}

	
	
}
