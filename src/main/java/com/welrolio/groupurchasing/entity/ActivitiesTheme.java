/*
 * Serializable bean carrying top, bottom and end_time strings plus a list of BottomIcon entries
 * held in down; it defines no equals or hashCode, so instances compare by identity.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class ActivitiesTheme implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String top;
	private String end_time;
	private List<BottomIcon> down;
	
	public List<BottomIcon> getDown() {
		return down;
	}
	public String getEnd_time() {
		return end_time;
	}
	public String getTop() {
		return top;
	}
	public void setDown(List<BottomIcon> down) {
		this.down = down;
	}
	public void setEnd_time(String endTime) {
		end_time = endTime;
	}
	public void setTop(String top) {
		this.top = top;
	}
	


	/**
	 * Declared after the accessors; bottom can be read through getBottom, and this class declares
	 * no setter for it.
	 */
	private String bottom;

	public String getBottom() {
		return bottom;
	}
}
