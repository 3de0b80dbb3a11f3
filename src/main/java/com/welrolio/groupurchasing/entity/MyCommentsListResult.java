/*
 * One page of the user's comments: a list of MyCommentsEntity items plus an int next_page that
 * reads as 0 when never set.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class MyCommentsListResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private int next_page;
	private List<MyCommentsEntity> data;

	public int getNext_page() {
		return next_page;
	}

	public List<MyCommentsEntity> getData() {
		return data;
	}

	public void setData(List<MyCommentsEntity> data) {
		this.data = data;
	}

}
