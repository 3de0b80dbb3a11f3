/*
 * Holds one scoring category with an id, a name, a description and a score. The score is text, so
 * averaging or comparing it means parsing first; all four fields have getters and setters.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class CommentScoreCate implements Serializable {
	private static final long serialVersionUID = 1L;

	private String score;
	private String desc;
	private String id;
	private String name;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
