/*
 * Serializable bean pairing an integer payId with a PayInfo and a RedirectTradeInfo. The redirect
 * field keeps its underscore name while its accessors are getRedirectTradeInfo and
 * setRredirectTradeInfo, spelled as shown; equals and hashCode read all three fields.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class AlipayEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private int payId;
	private PayInfo payInfo;
	private RedirectTradeInfo redirect_trade_info;

	public int getPayId() {
		return this.payId;
	}

	public PayInfo getPayInfo() {
		return this.payInfo;
	}

	public RedirectTradeInfo getRedirectTradeInfo() {
		return this.redirect_trade_info;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public void setRredirectTradeInfo(RedirectTradeInfo redirect_trade_info) {
		this.redirect_trade_info = redirect_trade_info;
	}

	public String toString() {
		return "AlipayEntity [payId=" + this.payId + ", payInfo=" + this.payInfo
				+ ", redirect_trade_info=" + this.redirect_trade_info + "]";
	}

	@Override
	public boolean equals(Object o) {
		boolean returnVal;
		if (this == o) {
			returnVal = true;
		} else if (o == null) {
			returnVal = false;
		} else if (getClass() != o.getClass()) {
			returnVal = false;
		} else {
			AlipayEntity other = (AlipayEntity) o;
			// payId is compared first as a primitive; only when it matches are the two nested
			// objects compared through their own equals, with null matching only null.
			if (this.payId != other.payId) {
				returnVal = false;
			} else {
				if (this.payInfo == null) {
					if (other.payInfo != null) {
						return false;
					}
				}
				else if (!this.payInfo.equals(other.payInfo)) {
					return false;
				}

				if (this.redirect_trade_info == null) {
					if (other.redirect_trade_info != null) {
						return false;
					}
				}
				else if (!this.redirect_trade_info
						.equals(other.redirect_trade_info)) {
					return false;
				}
				returnVal =  true;
			}
		}
		return returnVal;

	}

	/**
	 * Starts from 31+payId, then multiplies by 31 before adding each nested hash, 0 for null; with
	 * payId 1 and both objects null the value goes 32, 992, 30752.
	 */
	@Override
	public int hashCode() {

		int result = 31 + this.payId;


		result = 31 * result;
		if (this.payInfo != null) {
			result += this.payInfo.hashCode();
		}
		result = 31 * result;
		if (this.redirect_trade_info != null) {
			result += this.redirect_trade_info.hashCode();
		}
		return result;
	}
}
