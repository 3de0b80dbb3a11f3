/*
 * One showing: start date and time as strings, the hall both as a nested Hall object and as
 * hallId, sequence identifiers, format flags, language and several price strings. Accessors copy
 * single fields with no parsing.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class Schedule implements Serializable {
	private static final long serialVersionUID = 1L;

	private String startDate;
	private String startTime;
	/**
	 * hall.hallId and the top-level hallId are separate fields with getters only, and nothing
	 * keeps them equal.
	 */
	private Hall hall;
	private String seq;
	private String seqNo;
	private String campaignSign;
	private String dimensional;
	private String imax;
	private String language;
	/**
	 * price, initialPrice and price_cinema are independent strings; only the first two have
	 * setters, so price_cinema stays null unless filled by deserialization or reflection.
	 */
	private String price;
	/**
	 * Text, so comparing it with startTime needs parsing.
	 */
	private String expectEndTime;
	private String initialPrice;
	private String price_cinema;
	private String hallId;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public Hall getHall() {
		return hall;
	}

	public String getSeq() {
		return seq;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public String getCampaignSign() {
		return campaignSign;
	}

	public String getDimensional() {
		return dimensional;
	}

	public String getImax() {
		return imax;
	}

	public String getLanguage() {
		return language;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getExpectEndTime() {
		return expectEndTime;
	}

	public String getInitialPrice() {
		return initialPrice;
	}

	public void setInitialPrice(String initialPrice) {
		this.initialPrice = initialPrice;
	}

	public String getPrice_cinema() {
		return price_cinema;
	}

	public String getHallId() {
		return hallId;
	}

	/** 影厅：场次所在厅的编号和名称 */
	public static class Hall implements Serializable {
		private static final long serialVersionUID = 1L;
		private String hallId;
		private String hallName;

		public String getHallId() {
			return hallId;
		}

		public String getHallName() {
			return hallName;
		}
	}

}
