/*
 * Bundles a numeric pay ID with a PayInfo and a RedirectTradeInfo. Equality, hashing and the text
 * form are defined over all three.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class ChinaBankEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int payId;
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
	 * Writes redirect_trade_info, the field that getRedirectTradeInfo returns.
	 */
	public void setRredirectTradeInfo(RedirectTradeInfo redirectTradeInfo) {
		this.redirect_trade_info = redirectTradeInfo;
	}
	/**
	 * The int payId is added as it is. For example, payId 5 with both objects null gives 31 + 5 =
	 * 36, then 36 * 31 = 1116, then 1116 * 31 = 34596.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + payId;
		result = prime * result + ((payInfo == null) ? 0 : payInfo.hashCode());
		result = prime * result + ((redirect_trade_info == null) ? 0 : redirect_trade_info.hashCode());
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
		ChinaBankEntity other = (ChinaBankEntity) obj;
		// payId is a primitive, so a plain != is enough; the two object fields then rely on their
		// own equals.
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
		return "ChinaBankEntity [payId=" + payId + ", payInfo=" + payInfo + ", redirect_trade_info=" + redirect_trade_info + "]";
	}
}
