/*
 * Pairs an image id with its path string, both settable; nothing here checks that either is
 * present or well formed.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class CommentImgs implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String path;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
