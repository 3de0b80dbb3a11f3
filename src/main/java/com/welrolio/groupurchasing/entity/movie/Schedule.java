package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class Schedule implements Serializable {
	private static final long serialVersionUID = 1L;

	private String startDate;
	private String startTime;
	private String hall;
	private String seq;
	private String seqNo;
	private String campaignSign;
	private String dimensional;
	private String imax;
	private String language;
	private String price;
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

	public String getHall() {
		return hall;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public String getCampaignSign() {
		return campaignSign;
	}

	public void setCampaignSign(String campaignSign) {
		this.campaignSign = campaignSign;
	}

	public String getDimensional() {
		return dimensional;
	}

	public void setDimensional(String dimensional) {
		this.dimensional = dimensional;
	}

	public String getImax() {
		return imax;
	}

	public void setImax(String imax) {
		this.imax = imax;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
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

	public void setExpectEndTime(String expectEndTime) {
		this.expectEndTime = expectEndTime;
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

	public void setPrice_cinema(String price_cinema) {
		this.price_cinema = price_cinema;
	}

	public String getHallId() {
		return hallId;
	}

	public void setHallId(String hallId) {
		this.hallId = hallId;
	}

}
