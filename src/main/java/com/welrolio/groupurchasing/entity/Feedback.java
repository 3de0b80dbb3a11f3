/*
 * Holds feedback for one item: fd_id and fd_name, a comment_id, codes, an int type and a score.
 * type is a primitive int and reads 0 until set, while the other fields are strings that read
 * null. score stays text and must be parsed before any arithmetic.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class Feedback implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fd_id;
	private String comment_id;
	private String codes;
	private int type;
	private String score;
	private String fd_name;

	public String getFd_id() {
		return fd_id;
	}

	public void setFd_id(String fd_id) {
		this.fd_id = fd_id;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getCodes() {
		return codes;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getFd_name() {
		return fd_name;
	}

	public void setFd_name(String fd_name) {
		this.fd_name = fd_name;
	}

}
