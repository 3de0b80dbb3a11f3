/*
 * Pairs a list of OrderItem entries with offset and count, both kept as strings, so any paging
 * arithmetic needs parsing first.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class OrdersList implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Getter only; the list is null until set from outside the class.
	 */
	private List<OrderItem> orders;
	private String offset;
	private String count;

	public List<OrderItem> getOrders() {
		return orders;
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
