package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Holds one tradeNo string; UMPPayEntity embeds it next to its own separate tradeNo field.
 */
public class RedirectTradeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tradeNo;

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

}
