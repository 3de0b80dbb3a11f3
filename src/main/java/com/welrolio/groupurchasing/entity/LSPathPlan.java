/*
 * A base path plan holding three display strings (distance, duration and the route summary in
 * plan) that the bus, drive and walk subclasses fill in their constructors and read back through
 * their overridden accessors.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class LSPathPlan implements Serializable

{

	private static final long serialVersionUID = -6958418962216248505L;

	// 距离
	protected String distanceStr;
	// 时间
	protected String durationStr;
	// 方案
	protected String plan;

	public String getDistanceStr() {
		return distanceStr;
	}

	public String getDurationStr() {
		return durationStr;
	}

	public String getPlan()
	{
		return plan;

	}

	public
			void
			setDistanceStr(String distanceStr)
	{
		this.distanceStr = distanceStr;

	}

	public void setDurationStr(String durationStr) {
		this.durationStr = durationStr;

	}

	public
			void
			setPlan(String plan)
	{
		this.plan = plan;

	}

}
