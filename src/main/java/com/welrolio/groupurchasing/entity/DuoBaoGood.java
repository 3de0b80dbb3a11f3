/*
 * Carries a product name, a detail_url and progress_bar text. Only product is settable, and
 * progress_bar stays a string that callers must parse for any number.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class DuoBaoGood implements Serializable {
	private static final long serialVersionUID = 1L;

	private String detail_url;
	private String product;
	private String progress_bar;

	public String getDetail_url() {
		return detail_url;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProgress_bar() {
		return progress_bar;
	}

}
