/*
 * Carries a push type and a trade number as strings, with value-based equals and hashCode over
 * both fields and a toString that prints them.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class PreBuy implements Serializable {
	private static final long serialVersionUID = 1L;
	private String push_type; // 推送类型
	private String trade_no;

	public PreBuy() {
		super();
	}

	/**
	 * Two instances are equal only when their exact runtime classes match and both fields match,
	 * with null matching only null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		PreBuy other = (PreBuy) o;
		if (push_type == null) {
			if (other.push_type != null) {
				return false;
			}
		} else if (!push_type.equals(other.push_type)) {
			return false;
		}
		if (trade_no == null) {
			if (other.trade_no != null) {
				return false;
			}
		} else if (!trade_no.equals(other.trade_no)) {
			return false;
		}
		return true;
	}

	public String getPushType() {
		return push_type;
	}

	public String getTradeNo() {
		return trade_no;
	}

	/**
	 * For example, with both fields null the result is 961; with only trade_no set it is 961 plus
	 * that string's hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (push_type == null ? 0 : push_type.hashCode());
		result = prime * result + (trade_no == null ? 0 : trade_no.hashCode());
		return result;
	}

	public void setPushType(String push_type) {
		this.push_type = push_type;
	}

	public void setTradeNo(String trade_no) {
		this.trade_no = trade_no;
	}

	@Override
	public String toString() {
		return "PreBuy [push_type=" + push_type + ", trade_no=" + trade_no + "]";
	}

}
