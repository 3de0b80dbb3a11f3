package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Wraps one ShopWifiResultData object in a data field with a plain getter and setter.
 */
public class ShopWifiResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private ShopWifiResultData data;

	public ShopWifiResultData getData() {
		return data;
	}

	public void setData(ShopWifiResultData data) {
		this.data = data;
	}

}
