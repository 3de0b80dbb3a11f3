/*
 * Turns a map-service BusPath into display strings and an ordered list of items. The constructor
 * goes through each BusStep once: it adds the trimmed line name to the plan summary, and it adds a
 * walking item and then a ride item for that step, while DistanceTool formats the duration and
 * distance. The no-argument constructor leaves the three strings null and the item list empty.
 */
package com.welrolio.groupurchasing.entity;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.welrolio.groupurchasing.utils.DistanceTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LSBusPathPlan extends LSPathPlan implements Serializable

{

	private static final long serialVersionUID = -3412107384382894963L;

	/**
	 * Items follow step order; within one step the walk item, if there is one, comes before the
	 * ride item.
	 */
	private ArrayList<LSBusPathPlanItem> lsBusPathItems;

	public LSBusPathPlan() {
		super();
		lsBusPathItems = new ArrayList<LSBusPathPlanItem>();
	}

	public LSBusPathPlan(BusPath busPath) {
		// Runs the no-argument constructor first so that lsBusPathItems exists before items are
		// added.
		this();
		// 设置时间
		durationStr = DistanceTool.getDurationStr(busPath.getDuration());

		List<BusStep> busSteps = busPath.getSteps();
		if (busSteps != null) {
			StringBuilder planBuilder = new StringBuilder();
			int busStepsCount = busSteps.size();
			for (int i = 0; i < busStepsCount; i++) {
				
				BusStep step = busSteps.get(i);
				RouteBusLineItem busLineItem = step.getBusLine();
				
				if (busLineItem != null) {
					// 描述
					String name = busLineItem.getBusLineName();
					// Keeps the name up to its first '('; with no '(' the whole name is kept. For
					// example, "5(East-West)" becomes "5".
					int cutIndex = name.indexOf("(");
					if (cutIndex == -1) {
						cutIndex = name.length();
					}
					planBuilder.append(busLineItem.getBusLineName().substring(
							0, cutIndex) + "→");
				}
				
				RouteBusWalkItem busWalkItem = step.getWalk();
				if (busWalkItem!=null) {
					// The line item is passed so the walking text can end at this step's departure
					// station; it is null when the step has no bus.
					LSBusPathPlanItem busPathPlanItem = new LSBusPathPlanItem(
							busWalkItem, busLineItem);
					lsBusPathItems.add(busPathPlanItem);
				}
				
				
				if (busLineItem != null) {
					LSBusPathPlanItem busPathPlanItem = new LSBusPathPlanItem(
							busLineItem);
					lsBusPathItems.add(busPathPlanItem);
				}
			}

			// 去掉末尾的箭头
			if (planBuilder.length() > 1) {
				// The length check skips an empty builder; two rides give "A→B→", which is trimmed
				// to "A→B".
				planBuilder.deleteCharAt(planBuilder.length() - 1);
			}

			// Reached only when busSteps is non-null; otherwise plan stays null.
			plan = planBuilder.toString();

		}

		// 设置距离
		distanceStr = DistanceTool.getDistanceStr(busPath.getDistance());
	}

	@Override
	public String getDistanceStr() {
		return distanceStr;
	}

	@Override
	public String getDurationStr() {
		return durationStr;
	}

	public ArrayList<LSBusPathPlanItem> getLsBusPathItems() {
		return lsBusPathItems;
	}

	@Override
	public String getPlan() {
		return plan;
	}

	@Override
	public void setDistanceStr(String distanceStr) {
		this.distanceStr = distanceStr;

	}

	@Override
	public void setDurationStr(String durationStr) {
		this.durationStr = durationStr;

	}

	public void setLsBusPathItems(ArrayList<LSBusPathPlanItem> lsBusPathItems) {
		this.lsBusPathItems = lsBusPathItems;
	}

	@Override
	public void setPlan(String plan) {
		this.plan = plan;

	}

}
