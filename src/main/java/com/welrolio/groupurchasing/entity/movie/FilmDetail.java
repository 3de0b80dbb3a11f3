/*
 * Full details for one film: identifiers, title, an int grade, duration, release time,
 * description, picture, people, country, type, media and a still-image field, with plain
 * accessors.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class FilmDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A single string, not a list; stillList, country, filmType, release_time, director, actor and
	 * media have getters only and stay null unless filled by deserialization or reflection.
	 */
	private String stillList;
	private String filmId;
	private String country;
	private String filmType;
	private String title;
	/**
	 * An int, so it defaults to 0 when never set, which reads the same as a real zero grade.
	 */
	private int grade;
	private String duration;
	private String release_time;
	private String description;
	private String pic;
	private String director;
	private String actor;
	private String media;

	public String getStillList() {
		return stillList;
	}

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public String getCountry() {
		return country;
	}

	public String getFilmType() {
		return filmType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getRelease_time() {
		return release_time;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDirector() {
		return director;
	}

	public String getActor() {
		return actor;
	}

	public String getMedia() {
		return media;
	}

}
