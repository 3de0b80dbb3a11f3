package com.welrolio.groupurchasing.entity;

import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import java.io.Serializable;
import java.util.List;

/**
 * Pairs a list of NormalGoods with a date string; setGoodlist keeps the caller's list reference,
 * so later changes to that list show through.
 */
public class RecommendGoodsList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<NormalGoods> goodlist;
	/**
	 * Kept as raw text; no parsing or format check happens here.
	 */
	private String date;

	public List<NormalGoods> getGoodlist() {
		return goodlist;
	}

	public void setGoodlist(List<NormalGoods> goodlist) {
		this.goodlist = goodlist;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
