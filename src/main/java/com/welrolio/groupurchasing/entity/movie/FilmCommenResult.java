/*
 * One page of film comments: the comment list with an int count and an int offset, each with plain
 * accessors.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;
import java.util.List;

public class FilmCommenResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * count and offset are set independently of commentList, so count need not equal the list
	 * size.
	 */
	private int count;
	private List<FilmComment> commentList;
	private int offset;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<FilmComment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<FilmComment> commentList) {
		this.commentList = commentList;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

}
