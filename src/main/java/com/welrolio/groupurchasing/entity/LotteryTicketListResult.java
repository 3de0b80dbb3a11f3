/*
 * Holds one page of ticket entries and its offset. The offset is an int that reads 0 when unset,
 * and both fields have getters and setters.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class LotteryTicketListResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<LotteryticketListBean> ticketlist;
	private int offset;

	public List<LotteryticketListBean> getTicketlist() {
		return ticketlist;
	}

	public void setTicketlist(List<LotteryticketListBean> ticketlist) {
		this.ticketlist = ticketlist;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

}
