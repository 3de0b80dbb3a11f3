/*
 * Carries a redirect URL, a payment channel number and nested third-party trade parameters for
 * paying through a web page. equals and hashCode both use exactly these three fields, so instances
 * that compare equal also hash equally.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class PayWap implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 重定向的wap url
	 */
	private String url;
	/**
	 * 0为微信支付,1为支付宝支付
	 */
	private int payId;
	
	/**
	 * 第三方支付的参数
	 */
	private RedirectTradeInfo redirect_trade_info;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}
	
	public RedirectTradeInfo getRedirectTradeInfo() {
		return redirect_trade_info;
	}

	/**
	 * This setter is spelled setRredirectTradeInfo, unlike its getter's name; both methods read
	 * and write the same redirect_trade_info field.
	 */
	public void setRredirectTradeInfo(RedirectTradeInfo redirectTradeInfo) {
		this.redirect_trade_info = redirectTradeInfo;
	}

	/**
	 * Starts at 1, folds in payId directly, then adds the two objects' hashes, with a null adding
	 * 0. Example: payId 1 with both objects null gives 31*1+1 = 32, then 32*31 = 992, then 992*31
	 * = 30752.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + payId;
		result = prime * result + ((redirect_trade_info == null) ? 0 : redirect_trade_info.hashCode());
		result = prime * result + ((url == null) ? 0 : url.hashCode());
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
		PayWap other = (PayWap) obj;
		// The primitive payId is compared first with !=, then the two objects with null-safe
		// equals, where two nulls count as equal.
		if (payId != other.payId)
			return false;
		if (redirect_trade_info == null) {
			if (other.redirect_trade_info != null)
				return false;
		} else if (!redirect_trade_info.equals(other.redirect_trade_info))
			return false;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PayWap [url=" + url + ", payId=" + payId + ", redirect_trade_info=" + redirect_trade_info + "]";
	}
}
