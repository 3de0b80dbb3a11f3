/*
 * Holds one page of letters with a new count, a total count, the offset and the page size, all as
 * strings, plus the letter list. newcount and the list have only getters, and paging code must
 * parse count, offset and page_size before arithmetic.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class LetterListInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String newcount;
	private String count;
	private String offset;
	private String page_size;
	private List<LetterList> letter_list;

	public String getNewcount() {
		return newcount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public String getPage_size() {
		return page_size;
	}

	public void setPage_size(String page_size) {
		this.page_size = page_size;
	}

	public List<LetterList> getLetter_list() {
		return letter_list;
	}

}
