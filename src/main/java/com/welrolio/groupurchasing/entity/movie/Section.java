/*
 * Names a section and holds its seats; the seat list has only a getter and is returned by
 * reference.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;
import java.util.List;

public class Section implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Seat> seats;
	private String sectionName;

	public List<Seat> getSeats() {
		return seats;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

}
