/*
 * One seat in a seat map: row and column identifiers and numbers, a section, an int status, row
 * and seat names, a damage flag and a type, with plain accessors.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class Seat implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * rowId, columnId, rowNum, columnNum and isDamaged have getters only and stay null unless
	 * filled by deserialization or reflection.
	 */
	private String rowId;
	private String columnId;
	private String sectionId;
	private String rowNum;
	private String columnNum;
	/**
	 * An int status defaulting to 0; isDamaged is a separate string and is not folded into it.
	 */
	private int status;
	private String rowName;
	private String isDamaged;
	private String type;
	private String seatName;

	public String getRowId() {
		return rowId;
	}

	public String getColumnId() {
		return columnId;
	}

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getRowNum() {
		return rowNum;
	}

	public String getColumnNum() {
		return columnNum;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRowName() {
		return rowName;
	}

	public void setRowName(String rowName) {
		this.rowName = rowName;
	}

	public String getIsDamaged() {
		return isDamaged;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

}
