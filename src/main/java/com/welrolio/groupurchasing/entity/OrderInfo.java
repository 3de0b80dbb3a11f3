/*
 * Carries the details of one order: goods id and type, amounts and fees, refund fields, balance
 * and coupon figures, sub-goods, FdInfo entries and delivery addresses. Values pass through
 * getters and setters unchanged. totalFee, balancePayed, couponPayed and sendTime have getters
 * only.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String goodsId;
	/**
	 * Typed as the entity SubGood, not the vo SubGoods that OrderItem holds, so the two lists are
	 * not interchangeable.
	 */
	private List<SubGood> subgoods;
	/**
	 * down_time is a String here, while OrderItem keeps its down_time as a long.
	 */
	private String down_time;
	/**
	 * Every money and amount value is a String, so sums must parse first, and parsing null or
	 * non-numeric text throws.
	 */
	private String amount;
	private String tradeNo;
	private String product;
	private String price;
	/**
	 * Fields named like flags (sevenRefund, timeoutRefund, isCoupon, isFd, isRadio) are Strings,
	 * not booleans, so callers compare their text.
	 */
	private String sevenRefund;
	private String timeoutRefund;
	private String isCoupon;
	private String totalFee;
	private String balancePayed;
	private String balance;
	private String couponPayed;
	private String isFd;
	/**
	 * fdInfo and isFd are separate fields, and nothing here keeps them consistent.
	 */
	private List<FdInfo> fdInfo;
	private String goodsType;
	private String conveyFee;
	private String freeConveyAmount;
	/**
	 * This is a list rather than one address, and it may be null or empty, so check it before
	 * reading the first entry.
	 */
	private List<DeliveryAddress> deliveryAddress;
	private String sendTime;
	private String isRadio;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public List<SubGood> getSubgoods() {
		return subgoods;
	}

	public void setSubgoods(List<SubGood> subgoods) {
		this.subgoods = subgoods;
	}

	public String getDown_time() {
		return down_time;
	}

	public void setDown_time(String down_time) {
		this.down_time = down_time;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSevenRefund() {
		return sevenRefund;
	}

	public void setSevenRefund(String sevenRefund) {
		this.sevenRefund = sevenRefund;
	}

	public String getTimeoutRefund() {
		return timeoutRefund;
	}

	public void setTimeoutRefund(String timeoutRefund) {
		this.timeoutRefund = timeoutRefund;
	}

	public String getIsCoupon() {
		return isCoupon;
	}

	public void setIsCoupon(String isCoupon) {
		this.isCoupon = isCoupon;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public String getBalancePayed() {
		return balancePayed;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCouponPayed() {
		return couponPayed;
	}

	public String getIsFd() {
		return isFd;
	}

	public void setIsFd(String isFd) {
		this.isFd = isFd;
	}

	public List<FdInfo> getFdInfo() {
		return fdInfo;
	}

	public void setFdInfo(List<FdInfo> fdInfo) {
		this.fdInfo = fdInfo;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getConveyFee() {
		return conveyFee;
	}

	public void setConveyFee(String conveyFee) {
		this.conveyFee = conveyFee;
	}

	public String getFreeConveyAmount() {
		return freeConveyAmount;
	}

	public void setFreeConveyAmount(String freeConveyAmount) {
		this.freeConveyAmount = freeConveyAmount;
	}

	public List<DeliveryAddress> getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(List<DeliveryAddress> deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getIsRadio() {
		return isRadio;
	}

	public void setIsRadio(String isRadio) {
		this.isRadio = isRadio;
	}

}
