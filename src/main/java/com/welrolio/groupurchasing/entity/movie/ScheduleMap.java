/*
 * Serializable pair of a today string and a list of Plist entries; the setter keeps the list
 * reference it is given, so later changes by the caller show through getPaiqi and toString.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;
import java.util.List;

/*
 * 时刻表对象
 */
public class ScheduleMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private String today;

	private List<Plist> paiqi;

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public List<Plist> getPaiqi() {
		return paiqi;
	}

	public void setPaiqi(List<Plist> paiqi) {
		this.paiqi = paiqi;
	}

	@Override
	public String toString() {
		return "ScheduleMap [today=" + today + ", paiqi=" + paiqi + "]";
	}

}
