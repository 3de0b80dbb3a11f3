/*
 * Holds one message with its time, content and type strings, plus a failer flag that starts false.
 * All four fields have getters and setters, and none of them is checked.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class FeedInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String time;
	private String content;
	private String type;
	private boolean failer;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isFailer() {
		return failer;
	}

	public void setFailer(boolean failer) {
		this.failer = failer;
	}

}
