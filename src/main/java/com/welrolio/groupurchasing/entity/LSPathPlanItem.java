package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LSPathPlanItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private int type;
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
