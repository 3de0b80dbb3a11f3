package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LotteryTicketListResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ticketlist;
	private int offset;

	public String getTicketlist() {
		return ticketlist;
	}

	public void setTicketlist(String ticketlist) {
		this.ticketlist = ticketlist;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

}
