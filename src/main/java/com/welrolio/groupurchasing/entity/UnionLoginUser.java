package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class UnionLoginUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String shopToken;

	public String getShopToken() {
		return shopToken;
	}

	public void setShopToken(String shopToken) {
		this.shopToken = shopToken;
	}

}
