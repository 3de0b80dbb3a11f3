/*
 * Serializable bean holding a payId, a PayInfo and a RedirectTradeInfo, with equals and hashCode
 * built exactly like those of AlipayEntity. The redirect field is reachable under two getter names
 * and two setter names, all touching the same field.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class AlipayMiniEntity implements Serializable {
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

	/**
	 * A second getter for the same field under its underscore name; both getters return the same
	 * reference.
	 */
	public RedirectTradeInfo getRedirect_trade_info() {
		return this.redirect_trade_info;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public void setRedirect_trade_info(RedirectTradeInfo redirect_trade_info) {
		this.redirect_trade_info = redirect_trade_info;
	}

	/**
	 * Both setters write the same field, so whichever is called last decides the stored value.
	 */
	public void setRredirectTradeInfo(RedirectTradeInfo redirect_trade_info) {
		this.redirect_trade_info = redirect_trade_info;
	}

	public String toString() {
		return "AlipayMiniEntity [payId=" + this.payId + ", payInfo="
				+ this.payInfo + ", redirect_trade_info="
				+ this.redirect_trade_info + "]";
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

			AlipayMiniEntity other = (AlipayMiniEntity) o;
			// A differing payId ends the comparison before the nested objects are examined.
			if (this.payId != other.payId) {
				returnVal = false;
			}
			else {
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
				returnVal = true;
			}

		}

		return returnVal;
	}

	/**
	 * With payId 0 and both nested objects null the value goes 31, 961, then 29791; equal objects
	 * give equal values because the same three fields are read.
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
