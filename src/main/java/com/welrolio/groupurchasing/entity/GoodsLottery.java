/*
 * Carries a lottery result for one item: a message, the list of redemption codes and the item
 * name. It is a Serializable bean set and read through its accessors. equals and hashCode use only
 * message and ticketlist, so two results that differ only in name are equal, though toString still
 * prints name.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsLottery implements Serializable {

	private static final long serialVersionUID = 1L;
	private String message;
	private List<String> ticketlist;//兑换码list
	private String name;//单品名
	
	/**
	 * Each field is compared null-safely, so two null ticket lists match. Otherwise List.equals
	 * compares the codes in order, so the same codes in a different order are not equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GoodsLottery other = (GoodsLottery) obj;
		if (message == null) {
			if (other.message != null)
				return false;
		} else if (!message.equals(other.message))
			return false;
		if (ticketlist == null) {
			if (other.ticketlist != null)
				return false;
		} else if (!ticketlist.equals(other.ticketlist))
			return false;
		return true;
	}
	public String getMessage() {
		return message;
	}
	public List<String> getTicketlist() {
		return ticketlist;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((message == null) ? 0 : message.hashCode());
		result = prime * result + ((ticketlist == null) ? 0 : ticketlist.hashCode());
		return result;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setTicketlist(List<String> ticketlist) {
		this.ticketlist = ticketlist;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		return "GoodsLottery [message=" + message + ", ticketlist=" + ticketlist + ", name=" + name + "]";
	}
}
