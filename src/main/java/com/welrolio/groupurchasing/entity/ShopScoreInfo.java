package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Pairs a name with a score, both strings with plain getters and setters; the score needs parsing
 * before any arithmetic.
 */
public class ShopScoreInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String score;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
