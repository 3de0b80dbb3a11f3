/*
 * A single named score, with both the name and the score kept as text, so numeric use requires
 * parsing.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class CommonScore implements Serializable {
	private static final long serialVersionUID = 1L;

	private String score;
	private String name;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
