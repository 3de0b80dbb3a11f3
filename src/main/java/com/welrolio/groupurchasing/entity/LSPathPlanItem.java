package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * One step of a route plan; each kind of route (bus, drive, walk, other) keeps its own type and
 * content.
 */
public abstract class LSPathPlanItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract int getType();

	public abstract void setType(int type);

	public abstract String getContent();

	public abstract void setContent(String content);

}
