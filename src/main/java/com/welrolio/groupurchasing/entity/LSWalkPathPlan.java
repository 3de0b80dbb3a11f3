/*
 * Converts a WalkPath into a formatted distance and duration, one LSWalkPathPlanItem per WalkStep,
 * and a road summary in plan. Road names that are null or blank after trimming are dropped before
 * initPlan chooses which ones to show. A null or empty step list skips initPlan, which leaves plan
 * null.
 */
package com.welrolio.groupurchasing.entity;

import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.welrolio.groupurchasing.utils.DistanceTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LSWalkPathPlan extends LSPathPlan implements Serializable {
	private static final long serialVersionUID = -8420774133253212724L;
	private ArrayList<LSWalkPathPlanItem> lsWalkPathPlanItems;

	public LSWalkPathPlan() {
		super();
		lsWalkPathPlanItems = new ArrayList<LSWalkPathPlanItem>();
	}

	public LSWalkPathPlan(WalkPath walkPath) {
		// Runs the no-argument constructor first so that the item list exists before the loop
		// fills it.
		this();
		// 设置距离
		distanceStr = DistanceTool.getDistanceStr(walkPath.getDistance());
		// 设置时间
		durationStr = DistanceTool.getDurationStr(walkPath.getDuration());

		List<WalkStep> walkSteps = walkPath.getSteps();
		ArrayList<String> roads = new ArrayList<String>();

		if (walkSteps != null && !walkSteps.isEmpty()) {
			int walkStepsCount = walkSteps.size();
			for (int i = 0; i < walkStepsCount; i++) {
				WalkStep walkStep = walkSteps.get(i);
				// 描述
				LSWalkPathPlanItem walkPathPlanItem = new LSWalkPathPlanItem(
						walkStep);
				lsWalkPathPlanItems.add(walkPathPlanItem);

				String road = walkStep.getRoad();
				// trim() is used only for the check, so whitespace-only names are skipped while a
				// kept name is stored untrimmed.
				if (road != null && !"".equals(road.trim())) {

					roads.add(road);
				}
			}
			// 规划 步行方案
			initPlan(roads);

		}

	}

	/**
	 * Unlike the drive version, the case of 5 or more roads takes two roads by index instead of
	 * looking for the first differing name, and there is no exception handling.
	 */
	private void initPlan(ArrayList<String> roads) {

		int roadsSize = roads.size();
		if (roadsSize == 0) {
			// 不存在方案
			plan = "途径";
		} else {
			if (roadsSize == 1 || roadsSize == 2) {
				plan = roads.get(0);
			} else if (roadsSize == 3 || roadsSize == 4) {
				plan = roads.get(1);
			} else {
				// For five roads this takes indices 2 and 4; for eight, indices 4 and 6. Because
				// roadsSize / 2 + 2 never exceeds roadsSize - 1 once there are 5 or more roads,
				// both indices stay in range.
				int planIndex = roadsSize / 2;
				plan = roads.get(planIndex) + "、"
						+ roads.get((roadsSize / 2) + 2);

			}
			// Reached only with at least one road; the empty case has already set the bare prefix.
			plan = "途径" + plan;

		}
	}

	@Override
	public String getDistanceStr() {
		return distanceStr;
	}

	@Override
	public String getDurationStr() {
		return durationStr;
	}

	public ArrayList<LSWalkPathPlanItem> getLsWalkPathPlanItems() {
		return lsWalkPathPlanItems;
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

	public void setLsWalkPathPlanItems(
			ArrayList<LSWalkPathPlanItem> lsWalkPathPlanItems) {
		this.lsWalkPathPlanItems = lsWalkPathPlanItems;
	}

	@Override
	public void setPlan(String plan) {
		this.plan = plan;

	}

}
