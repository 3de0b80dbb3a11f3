/*
 * Holds one public url field that any code can read or write directly.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class HtmlRequestWap implements Serializable {
	private static final long serialVersionUID = 1L;

	public String url;
}
