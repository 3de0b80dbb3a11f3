/*
 * Gathers what a winning view shows: an image, a title, a message, and three lists of winners,
 * tickets and times. winners and ltimes have only getters, while the ticket list and the strings
 * can also be set; each list is stored and returned by reference.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class LotteryWinInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String image;
	private List<LotteryWinerBean> winners;
	private List<LotteryBean> ticketlist;
	private List<LotteryTimeBean> ltimes;
	private String message;
	private String title;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public List<LotteryWinerBean> getWinners() {
		return winners;
	}

	public List<LotteryBean> getTicketlist() {
		return ticketlist;
	}

	public void setTicketlist(List<LotteryBean> ticketlist) {
		this.ticketlist = ticketlist;
	}

	public List<LotteryTimeBean> getLtimes() {
		return ltimes;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
