/*
 * Serializable bean for a balance payment result: status, trade number, payment source, source, a
 * TradeMessage and a RedirectTradeInfo. It defines no equals or hashCode, so two instances are
 * equal only when they are the same object.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * 用户余额支付Entity
 * 
 */
public class BalancePayEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String status;
	private TradeMessage trade_message;
	private String trade_no;
	private String paysource;
    private RedirectTradeInfo redirect_trade_info;
    private String source;
    
	public String getPaysource() {
		return paysource;
	}

	public RedirectTradeInfo getRedirectTradeInfo() {
		return redirect_trade_info;
	}

	public String getSource() {
		return source;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The getter is getTradeMessage while its setter is setTrade_message; both reach the
	 * trade_message field.
	 */
	public TradeMessage getTradeMessage() {
		return trade_message;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setPaysource(String paysource) {
		this.paysource = paysource;
	}

	/**
	 * Stores the object that getRedirectTradeInfo returns.
	 */
	public void setRredirectTradeInfo(
			RedirectTradeInfo redirect_trade_info) {
		this.redirect_trade_info = redirect_trade_info;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTrade_message(TradeMessage trade_message) {
		this.trade_message = trade_message;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

}
