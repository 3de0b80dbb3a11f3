/*
 * Holds a Schedule list together with an int days value, a text string and a url string.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;
import java.util.List;

public class Plist implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Getter only, so days stays 0 unless filled by deserialization or reflection.
	 */
	private int days;
	private List<Schedule> schedule;
	private String text;
	private String url;

	public int getDays() {
		return days;
	}

	public List<Schedule> getSchedule() {
		return schedule;
	}

	public void setSchedule(List<Schedule> schedule) {
		this.schedule = schedule;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
