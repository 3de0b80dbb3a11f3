package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Holds has_refund_info, html and status strings; only status has a setter, so the other two stay
 * null unless filled from outside.
 */
public class RefundInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String has_refund_info;
	private String html;
	private String status;

	public String getHas_refund_info() {
		return has_refund_info;
	}

	public String getHtml() {
		return html;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
