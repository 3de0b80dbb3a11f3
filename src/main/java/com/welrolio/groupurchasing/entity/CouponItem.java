/*
 * Describes one coupon: id, type, value, price, condition, expiry and status, all as strings.
 * coupon_id, coupon_type and condition have only getters, so code here can read but not change
 * them; the rest also have setters.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class CouponItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String value;
	private String coupon_id;
	private String price;
	private String expire;
	private String coupon_type;
	private String expire_msg;
	private String condition;
	private String status;
	private String status_name;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * expire and expire_msg are separate strings, so setting one leaves the other as it was.
	 */
	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getCoupon_type() {
		return coupon_type;
	}

	public String getExpire_msg() {
		return expire_msg;
	}

	public void setExpire_msg(String expire_msg) {
		this.expire_msg = expire_msg;
	}

	public String getCondition() {
		return condition;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

}
