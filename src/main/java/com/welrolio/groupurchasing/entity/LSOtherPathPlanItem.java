/*
 * A path item with no constructor logic: type starts at 0 and content at null until the setters
 * assign them, and the getters return them unchanged.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LSOtherPathPlanItem extends LSPathPlanItem implements Serializable{
	private static final long serialVersionUID = -5375734663871931082L;

	private int type;
	private String content;


	@Override
	public String getContent() {
		return content;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public void setType(int type) {
		this.type = type;

	}
}
