/*
 * Holds one page of code items with its offset and count, both kept as strings, so paging code
 * must parse them before doing arithmetic. The list may be null.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class CodeList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<CodeItem> codelist;
	private String offset;
	private String count;

	public List<CodeItem> getCodelist() {
		return codelist;
	}

	public void setCodelist(List<CodeItem> codelist) {
		this.codelist = codelist;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
