package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

/**
 * 团购电影票验证
 */
public class GroupOrder implements Serializable {

 
   /**
    * Keep at 1L; a different value makes earlier serialized copies unreadable.
    */
   private static final long serialVersionUID = 1L;
   
    /** 商品名称 */
	private String goods_title;
    /** 交易号 */
	private String trade_no;
    /** 购买时间 */
	private String buy_time;
    /** 支付总金额,以元为单位 */
	private String amount;
    /** 支付总金额 */
	private String totalPrice;
    /** 已支付金额 */
	private String aleadyPay;
	/**用户余额*/
	private String userBalance;
	/** 错误信息 */
   private ErrMessage errMessage;
   
/**
 * errMessage is serialized with the order, so a non-null value needs ErrMessage to be Serializable
 * or writing throws NotSerializableException.
 */
public ErrMessage getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(ErrMessage errMessage) {
		this.errMessage = errMessage;
	}

/**
 * @return the goods_title
 */
public String getGoods_title() {
	return goods_title;
}
/**
 * @param goods_title the goods_title to set
 */
public void setGoods_title(String goods_title) {
	this.goods_title = goods_title;
}
/**
 * @return the trade_no
 */
public String getTrade_no() {
	return trade_no;
}
/**
 * @param trade_no the trade_no to set
 */
public void setTrade_no(String trade_no) {
	this.trade_no = trade_no;
}
/**
 * @return the buy_time
 */
public String getBuy_time() {
	return buy_time;
}
/**
 * @param buy_time the buy_time to set
 */
public void setBuy_time(String buy_time) {
	this.buy_time = buy_time;
}
/**
 * @return the amount
 */
public String getAmount() {
	// All money fields stay text. amount is in yuan per its doc, and nothing here parses amount,
	// totalPrice or aleadyPay or relates one to another.
	return amount;
}
/**
 * @param amount the amount to set
 */
public void setAmount(String amount) {
	this.amount = amount;
}
/**
 * @return the totalPrice
 */
public String getTotalPrice() {
	return totalPrice;
}
/**
 * @param totalPrice the totalPrice to set
 */
public void setTotalPrice(String totalPrice) {
	this.totalPrice = totalPrice;
}
/**
 * @return the aleadyPay
 */
public String getAleadyPay() {
	return aleadyPay;
}
/**
 * @param aleadyPay the aleadyPay to set
 */
public void setAleadyPay(String aleadyPay) {
	this.aleadyPay = aleadyPay;
}
/**
 * @return the userBalance
 */
public String getUserBalance() {
	return userBalance;
}
/**
 * @param userBalance the userBalance to set
 */
public void setUserBalance(String userBalance) {
	this.userBalance = userBalance;
}

}
