/*
 * Holds one trade's number, user money, trade_tuangou_status and delivery as plain strings, and
 * compares instances by value. equals and hashCode read the same four fields, so two instances
 * with matching strings work as the same key in a map or set. Any field may be null, and both
 * methods treat null as a value of its own.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class TradeMessage implements Serializable{
	/**
	 * An explicit value keeps the stream identifier from changing when the class is recompiled; it
	 * has to be changed by hand after an incompatible change to the fields.
	 */
	private static final long serialVersionUID = 1L;
	private String trade_no;
	private String trade_user_money;
	private String trade_tuangou_status;
	private String trade_delivery;

	public String getTrade_no() {
		return trade_no;
	}
	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}
	public String getTradeUserMoney() {
		return trade_user_money;
	}
	public void setTradeUserMoney(String tradeUserMoney) {
		this.trade_user_money = tradeUserMoney;
	}
	public String getTradeTuangouStatus() {
		return trade_tuangou_status;
	}
	public void setTradeTuangouStatus(String tradeTuangouStatus) {
		this.trade_tuangou_status = tradeTuangouStatus;
	}
	public String getTradeDelivery() {
		return trade_delivery;
	}
	public void setTradeDelivery(String tradeDelivery) {
		this.trade_delivery = tradeDelivery;
	}
	@Override
	public int hashCode() {
		// Folds the fields in the order delivery, number, status, money, multiplying by 31 at each
		// step, and a null field adds 0. With all four fields null the result is 1*31*31*31*31 =
		// 923521.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((trade_delivery == null) ? 0 : trade_delivery.hashCode());
		result = prime * result
				+ ((trade_no == null) ? 0 : trade_no.hashCode());
		result = prime
				* result
				+ ((trade_tuangou_status == null) ? 0 : trade_tuangou_status
						.hashCode());
		result = prime
				* result
				+ ((trade_user_money == null) ? 0 : trade_user_money.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		// Fields are compared with String.equals after a null check. Because getClass is used
		// rather than instanceof, an instance of a subclass never equals a TradeMessage.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TradeMessage other = (TradeMessage) obj;
		if (trade_delivery == null) {
			if (other.trade_delivery != null)
				return false;
		} else if (!trade_delivery.equals(other.trade_delivery))
			return false;
		if (trade_no == null) {
			if (other.trade_no != null)
				return false;
		} else if (!trade_no.equals(other.trade_no))
			return false;
		if (trade_tuangou_status == null) {
			if (other.trade_tuangou_status != null)
				return false;
		} else if (!trade_tuangou_status.equals(other.trade_tuangou_status))
			return false;
		if (trade_user_money == null) {
			if (other.trade_user_money != null)
				return false;
		} else if (!trade_user_money.equals(other.trade_user_money))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "TradeMessage [trade_no=" + trade_no + ", trade_user_money="
				+ trade_user_money + ", trade_tuangou_status="
				+ trade_tuangou_status + ", trade_delivery=" + trade_delivery
				+ "]";
	}
	
	
	
	
}
