package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Holds tradeNo, payType, bankName, an int payId and a nested RedirectTradeInfo. The nested object
 * carries its own tradeNo, and nothing here keeps the two in step.
 */
public class UMPPayEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private RedirectTradeInfo redirectTradeInfo;
	private String tradeNo;
	private String payType;
	private String bankName;
	/**
	 * Reads 0 when never set; bankName and redirectTradeInfo have getters only.
	 */
	private int payId;

	public RedirectTradeInfo getRedirectTradeInfo() {
		return redirectTradeInfo;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getBankName() {
		return bankName;
	}

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

}
