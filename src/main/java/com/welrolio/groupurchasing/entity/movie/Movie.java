/*
 * One film in a showing list: id, image, grade, name, duration, a today string and a list of Plist
 * entries whose Schedule lists hold the individual showings.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;
import java.util.List;

public class Movie implements Serializable {
	private static final long serialVersionUID = 1L;

	private String filmId;
	private String img;
	private String grade;
	private String filmName;
	private String duration;
	private String today;
	/**
	 * Getter only, so it stays null unless filled by deserialization or reflection; the getter
	 * returns the stored list itself.
	 */
	private List<Plist> plist;

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public List<Plist> getPlist() {
		return plist;
	}

}
