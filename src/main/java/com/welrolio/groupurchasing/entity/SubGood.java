/*
 * Carries one sub-option of a goods item, with every quantity, limit and amount kept as a String,
 * so any arithmetic or comparison on them has to parse the text first. The accessors use camelCase
 * names while the fields are snake_case, so code that reflects on fields sees different names from
 * code that goes through the getters. equals and hashCode both read all eight fields, so an
 * instance should not be changed while it sits in a hashed collection, or lookups may no longer
 * find it.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class SubGood implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized forms readable across recompiles as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String sub_goods_id;
	private String sub_left;
	private String sub_max_bought;
	private String sub_min_per_user;
	private String sub_max_per_user;
	private String sub_user_can_bought;
	private String sub_title;
	private String sub_amount;
	
	public String getSubGoodsId() {
		return sub_goods_id;
	}
	public void setSubGoodsId(String subGoodsId) {
		this.sub_goods_id = subGoodsId;
	}
	public String getSubLeft() {
		return sub_left;
	}
	public void setSubLeft(String subLeft) {
		this.sub_left = subLeft;
	}
	public String getSubMaxBought() {
		return sub_max_bought;
	}
	public void setSubMaxBought(String subMaxBought) {
		this.sub_max_bought = subMaxBought;
	}
	public String getSubMinPerUser() {
		return sub_min_per_user;
	}
	public void setSubMinPerUser(String subMinPerUser) {
		this.sub_min_per_user = subMinPerUser;
	}
	public String getSubMaxPerUser() {
		return sub_max_per_user;
	}
	public void setSubMaxPerUser(String subMaxPerUser) {
		this.sub_max_per_user = subMaxPerUser;
	}
	public String getSubUserCanBought() {
		return sub_user_can_bought;
	}
	public void setSubUserCanBought(String subUserCanBought) {
		this.sub_user_can_bought = subUserCanBought;
	}
	public String getSubTitle() {
		return sub_title;
	}
	public void setSubTitle(String subTitle) {
		this.sub_title = subTitle;
	}
	public String getSubAmount() {
		return sub_amount;
	}
	public void setSubAmount(String subAmount) {
		this.sub_amount = subAmount;
	}
	/**
	 * Starts at 1 and folds each field in with 31 * result, in a different field order from
	 * toString. Int overflow wraps silently, so an instance with all eight fields null hashes to
	 * 31 to the eighth power wrapped to int, which is -1807454463.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((sub_amount == null) ? 0 : sub_amount.hashCode());
		result = prime * result
				+ ((sub_goods_id == null) ? 0 : sub_goods_id.hashCode());
		result = prime * result
				+ ((sub_left == null) ? 0 : sub_left.hashCode());
		result = prime * result
				+ ((sub_max_bought == null) ? 0 : sub_max_bought.hashCode());
		result = prime * result
				+ ((sub_max_per_user == null) ? 0 : sub_max_per_user.hashCode());
		result = prime * result
				+ ((sub_min_per_user == null) ? 0 : sub_min_per_user.hashCode());
		result = prime * result
				+ ((sub_title == null) ? 0 : sub_title.hashCode());
		result = prime * result
				+ ((sub_user_can_bought == null) ? 0 : sub_user_can_bought.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass rather than instanceof means an instance of a subclass never equals a plain
		// SubGood, which keeps equality symmetric.
		if (getClass() != obj.getClass())
			return false;
		SubGood other = (SubGood) obj;
		// Fields are compared in the same order the hash folds them, and the method returns false
		// at the first difference; each block treats null on both sides as a match.
		if (sub_amount == null) {
			if (other.sub_amount != null)
				return false;
		} else if (!sub_amount.equals(other.sub_amount))
			return false;
		if (sub_goods_id == null) {
			if (other.sub_goods_id != null)
				return false;
		} else if (!sub_goods_id.equals(other.sub_goods_id))
			return false;
		if (sub_left == null) {
			if (other.sub_left != null)
				return false;
		} else if (!sub_left.equals(other.sub_left))
			return false;
		if (sub_max_bought == null) {
			if (other.sub_max_bought != null)
				return false;
		} else if (!sub_max_bought.equals(other.sub_max_bought))
			return false;
		if (sub_max_per_user == null) {
			if (other.sub_max_per_user != null)
				return false;
		} else if (!sub_max_per_user.equals(other.sub_max_per_user))
			return false;
		if (sub_min_per_user == null) {
			if (other.sub_min_per_user != null)
				return false;
		} else if (!sub_min_per_user.equals(other.sub_min_per_user))
			return false;
		if (sub_title == null) {
			if (other.sub_title != null)
				return false;
		} else if (!sub_title.equals(other.sub_title))
			return false;
		if (sub_user_can_bought == null) {
			if (other.sub_user_can_bought != null)
				return false;
		} else if (!sub_user_can_bought.equals(other.sub_user_can_bought))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "SubGood [sub_goods_id=" + sub_goods_id + ", sub_left="
				+ sub_left + ", sub_max_bought=" + sub_max_bought
				+ ", sub_min_per_user=" + sub_min_per_user
				+ ", sub_max_per_user=" + sub_max_per_user
				+ ", sub_user_can_bought=" + sub_user_can_bought
				+ ", sub_title=" + sub_title + ", sub_amount=" + sub_amount
				+ "]";
	}
	
	
}
