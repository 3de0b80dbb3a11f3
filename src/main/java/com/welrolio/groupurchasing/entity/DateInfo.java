/*
 * Holds a start date, an end date and a date_limit as read-only strings; nothing here parses or
 * orders them.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class DateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String date_limit;
	private String end_date;
	private String start_date;

	public String getDate_limit() {
		return date_limit;
	}

	public String getEnd_date() {
		return end_date;
	}

	public String getStart_date() {
		return start_date;
	}

}
