/*
 * Wraps one page of collected business entries together with an offset and a total, both kept as
 * text. The entry list and the total have getters only.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class MyCollectedBizList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String offset;
	private String collection_sum;
	private List<MyCollectedBiz> collection_detail;

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public String getCollection_sum() {
		return collection_sum;
	}

	public List<MyCollectedBiz> getCollection_detail() {
		return collection_detail;
	}

}
