/*
 * Carries a pay order id, a PayReq from the Tencent mm SDK and the redirect trade info for one
 * payment. With no equals or hashCode override, two instances are equal only when they are the
 * same object.
 */
package com.welrolio.groupurchasing.entity;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.Serializable;

/**
 * 微信支付创建微信Api订单对象 
 * @ClassName:  WeiXinPayEntity 
 */
public class WeiXinPayEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private int payId;
    private PayReq payReq;
    private RedirectTradeInfo redirect_trade_info;

	
	public int getPayId() {
		return payId;
	}
	public void setPayId(int payId) {
		this.payId = payId;
	}
	public PayReq getPayReq() {
		return payReq;
	}
	public void setPayReq(PayReq payReq) {
		this.payReq = payReq;
	}
	public RedirectTradeInfo getRedirect_trade_info() {
		return redirect_trade_info;
	}
	public void setRedirect_trade_info(RedirectTradeInfo redirect_trade_info) {
		this.redirect_trade_info = redirect_trade_info;
	}
}
