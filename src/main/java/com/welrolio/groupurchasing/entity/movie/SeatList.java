/*
 * A seat map response: a list of Seat objects plus a section id, a maximum ticket count, a source,
 * supplier info, a seat direction and an index, with every field other than the list kept as a
 * string.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;
import java.util.List;

public class SeatList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String api_source;
	/**
	 * A string, so using it as a limit needs parsing; nothing here compares it with the seats
	 * selected.
	 */
	private String maxTicketNum;
	private String sectionId;
	private List<Seat> seats;
	private String suppliers_info;
	private String seatDirection;
	private String index;

	public String getApi_source() {
		return api_source;
	}

	public void setApi_source(String api_source) {
		this.api_source = api_source;
	}

	public String getMaxTicketNum() {
		return maxTicketNum;
	}

	public void setMaxTicketNum(String maxTicketNum) {
		this.maxTicketNum = maxTicketNum;
	}

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public List<Seat> getSeats() {
		return seats;
	}

	public String getSuppliers_info() {
		return suppliers_info;
	}

	public String getSeatDirection() {
		return seatDirection;
	}

	public String getIndex() {
		return index;
	}

}
