/*
 * One film comment, holding the author name, grade, time and text as strings.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class FilmComment implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String grade;
	/**
	 * No setter, so it stays null unless filled by deserialization or reflection; the time is
	 * text, not a parsed date.
	 */
	private String comment_time;
	private String comment;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getComment_time() {
		return comment_time;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
