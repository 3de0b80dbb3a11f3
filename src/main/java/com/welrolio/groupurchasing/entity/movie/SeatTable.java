/*
 * Serializable holder for one seat layout: row and column counts, a maximum ticket count, two
 * String-keyed maps of Seat objects and a two-dimensional Seat array. The class only stores and
 * returns these values through paired getters and setters. Nothing here checks that the counts
 * match the array's dimensions or that the two maps hold the same seats, so whoever fills the
 * table must set them consistently.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;
import java.util.Map;

public class SeatTable implements Serializable {
	private static final long serialVersionUID = 1L;

	/** table中的行数 */
	private int rowSize;
	/** table中的列数 */
	private int columnSize;
	/** 一张单中 能打印的最大票数 */
	private int maxTicketNum; 
	/** 在map 里面存放的每个座位的 示意key 即第row 行col列 用于绘制座位表格 */
	private Map<String, Seat> allSeatsForDraw;
	/** 在map 里面存放的每个座位的 示意key 即第row 行col列 在状态改变的时候用于判断 */
	private Map<String, Seat> allSeatForCheck;
	private Seat[][] seatTableArr;

	public int getMaxTicketNum() {
		return maxTicketNum;
	}

	public void setMaxTicketNum(int maxTicketNum) {
		this.maxTicketNum = maxTicketNum;
	}

	public Map<String, Seat> getAllSeatsForDraw() {
		return allSeatsForDraw;
	}

	public void setAllSeatsForDraw(Map<String, Seat> allSeatsForDraw) {
		this.allSeatsForDraw = allSeatsForDraw;
	}

	public Map<String, Seat> getAllSeatForCheck() {
		return allSeatForCheck;
	}

	public void setAllSeatForCheck(Map<String, Seat> allSeatForCheck) {
		this.allSeatForCheck = allSeatForCheck;
	}

	/**
	 * Returns the array itself, not a copy, so writes through it change this table's state.
	 */
	public Seat[][] getSeatTableArr() {
		return seatTableArr;
	}

	public void setSeatTableArr(Seat[][] seatTableArr) {
		this.seatTableArr = seatTableArr;
	}

	public int getRowSize() {
		return rowSize;
	}

	public void setRowSize(int rowSize) {
		this.rowSize = rowSize;
	}

	public int getColumnSize() {
		return columnSize;
	}

	public void setColumnSize(int columnSize) {
		this.columnSize = columnSize;
	}

}
