/*
 * Describes one film for a listing: identifiers, name, grade, images, duration, release and
 * showing information, all as strings. Accessors read or write single fields without conversion or
 * checks.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class Film implements Serializable {
	private static final long serialVersionUID = 1L;

	private String filmName;
	private String filmId;
	/**
	 * Grade is text here, while FilmDetail keeps an int grade, so moving a value between them
	 * needs conversion.
	 */
	private String grade;
	private String imageUrl;
	/**
	 * From posterUrl on, most fields have getters only and stay null unless filled by
	 * deserialization or reflection; filmName, filmId, grade, imageUrl, duration and total are the
	 * only fields with setters.
	 */
	private String posterUrl;
	private String duration;
	private String act_status;
	/**
	 * These counts are strings, so arithmetic or comparison needs parsing and must handle null.
	 */
	private String showCinemasCount;
	private String showSchedulesCount;
	private String short_brief;
	private String month;
	private String wekDate;
	private String releaseDate;
	private String total;
	private String dimensional;
	private String imax;
	private String media;

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getAct_status() {
		return act_status;
	}

	public String getShowCinemasCount() {
		return showCinemasCount;
	}

	public String getShowSchedulesCount() {
		return showSchedulesCount;
	}

	public String getShort_brief() {
		return short_brief;
	}

	public String getMonth() {
		return month;
	}

	public String getWekDate() {
		return wekDate;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getDimensional() {
		return dimensional;
	}

	public String getImax() {
		return imax;
	}

	public String getMedia() {
		return media;
	}

}
