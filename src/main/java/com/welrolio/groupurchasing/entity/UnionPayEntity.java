/*
 * Bundles a numeric pay order id with a PayInfo and a RedirectTradeInfo, and compares instances by
 * all three. Equality and hashing of the two object fields are handed to those classes' own equals
 * and hashCode.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class UnionPayEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
     * 支付订单号
     */
    private int payId;
    /**
     * 银联支付串
     */
    private PayInfo payInfo;
    private RedirectTradeInfo redirect_trade_info;
    
	
	public int getPayId() {
		return payId;
	}
	public void setPayId(int payId) {
		this.payId = payId;
	}
	public PayInfo getPayInfo() {
		return payInfo;
	}
	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}
	public RedirectTradeInfo getRedirectTradeInfo() {
		return redirect_trade_info;
	}
	/**
	 * Pairs with getRedirectTradeInfo above and writes the same redirect_trade_info field.
	 */
	public void setRredirectTradeInfo(RedirectTradeInfo redirectTradeInfo) {
		this.redirect_trade_info = redirectTradeInfo;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// payId enters the hash directly. With payId 5 and both objects null, the steps are
		// 31+5=36, then 1116, then 34596.
		result = prime * result + payId;
		result = prime * result
				+ ((payInfo == null) ? 0 : payInfo.hashCode());
		result = prime
				* result
				+ ((redirect_trade_info == null) ? 0
						: redirect_trade_info.hashCode());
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
		UnionPayEntity other = (UnionPayEntity) obj;
		// The int comparison runs first, so a mismatched id returns false before the nested
		// objects are compared.
		if (payId != other.payId)
			return false;
		if (payInfo == null) {
			if (other.payInfo != null)
				return false;
		} else if (!payInfo.equals(other.payInfo))
			return false;
		if (redirect_trade_info == null) {
			if (other.redirect_trade_info != null)
				return false;
		} else if (!redirect_trade_info.equals(other.redirect_trade_info))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "UnionPayEntity [payId=" + payId + ", payInfo=" + payInfo
				+ ", redirect_trade_info=" + redirect_trade_info + "]";
	}
	


}
