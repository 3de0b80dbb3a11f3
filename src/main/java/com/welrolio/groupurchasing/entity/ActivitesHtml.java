/*
 * Serializable holder for a single string field, htmlinfo, read and written through its getter and
 * setter.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class ActivitesHtml implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String htmlinfo;
	
	public String getHtmlinfo() {
		return htmlinfo;
	}
	public void setHtmlinfo(String htmlinfo) {
		this.htmlinfo = htmlinfo;
	}
	
	

}
