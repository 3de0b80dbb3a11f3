package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendGoodsList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Object> goodlist;
	private String date;

	public List<Object> getGoodlist() {
		return goodlist;
	}

	public void setGoodlist(List<Object> goodlist) {
		this.goodlist = goodlist;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
