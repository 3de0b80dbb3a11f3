package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs a list of CodeBean entries with a product string, both with plain getters and setters.
 */
public class SubPayStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The setter stores the caller's list reference as given, with no copy.
	 */
	private List<CodeBean> codes;
	private String product;

	public List<CodeBean> getCodes() {
		return codes;
	}

	public void setCodes(List<CodeBean> codes) {
		this.codes = codes;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

}
