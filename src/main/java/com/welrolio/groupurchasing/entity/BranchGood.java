/*
 * Holds one goods entry of a branch as four text fields with plain getters and setters; price and
 * value stay strings, so any caller that compares or sums them has to parse them first.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class BranchGood implements Serializable {
	private static final long serialVersionUID = 1L;

	private String l_content;
	private String price;
	private String value;
	private String product;

	public String getL_content() {
		return l_content;
	}

	public void setL_content(String l_content) {
		this.l_content = l_content;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

}
