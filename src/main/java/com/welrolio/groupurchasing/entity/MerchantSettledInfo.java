/*
 * Carries one HTML string behind a getter only, and the class itself never assigns it.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class MerchantSettledInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String htmlInfo;

	public String getHtmlInfo() {
		return htmlInfo;
	}

}
