/*
 * Holds a payment activity's threshold and reduction amount as two text fields with plain getters
 * and setters. Values stay exactly as set; nothing here parses, checks or compares them.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class PayActInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 优惠券门槛，单位：元
	 */
	private String minAllPrice;
	
	 /**
	  * 优惠金额，单位：元
	  */
	private String reduceAmount;

	public String getMinAllPrice() {
		return minAllPrice;
	}

	public void setMinAllPrice(String minAllPrice) {
		this.minAllPrice = minAllPrice;
	}

	public String getReduceAmount() {
		return reduceAmount;
	}

	public void setReduceAmount(String reduceAmount) {
		this.reduceAmount = reduceAmount;
	}

}
