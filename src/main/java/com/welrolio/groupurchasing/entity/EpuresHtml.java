/*
 * Holds one html string, readable through its getter but never set here.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class EpuresHtml implements Serializable {
	private static final long serialVersionUID = 1L;

	private String html;

	public String getHtml() {
		return html;
	}

}
