/*
 * Converts a DrivePath into a formatted distance and duration, one LSDrivePathPlanItem per
 * DriveStep, and a short road summary in plan. The constructor collects the non-empty road names
 * from the steps and hands them to initPlan, which picks one or two of them and adds the 途径
 * prefix. When the step list is null, initPlan is not called and plan stays null.
 */
package com.welrolio.groupurchasing.entity;

import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.welrolio.groupurchasing.utils.DistanceTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LSDrivePathPlan extends LSPathPlan implements Serializable

{
    private static final long serialVersionUID = -4453187190880567736L;

    private ArrayList<LSDrivePathPlanItem> lsDrivePathPlanItems;

    public LSDrivePathPlan() {
        super();
        lsDrivePathPlanItems = new ArrayList<LSDrivePathPlanItem>();
    }

    public LSDrivePathPlan(DrivePath drivePath) {
        // Creates the empty item list before the loop adds to it.
        this();
        // 设置距离
        distanceStr = DistanceTool.getDistanceStr(drivePath.getDistance());
        // 设置时间
        durationStr = DistanceTool.getDurationStr(drivePath.getDuration());

        List<DriveStep> driveSteps = drivePath.getSteps();

        ArrayList<String> roads = new ArrayList<String>();

        if (driveSteps != null) {
            int driveStepsCount = driveSteps.size();
            for (int i = 0; i < driveStepsCount; i++) {
                DriveStep step = driveSteps.get(i);
                // 描述
                LSDrivePathPlanItem drivePathPlanItem = new LSDrivePathPlanItem(
                        step);
                lsDrivePathPlanItems.add(drivePathPlanItem);

                String road = step.getRoad();
                // Null and empty road names are skipped, but whitespace-only names are kept,
                // unlike the walk plan, which trims them before checking.
                if (road != null && !"".equals(road)) {

                    roads.add(road);
                }
            }
            // 规划 驾车方案
            initPlan(roads);

        }

    }

    /**
     * Chooses by count: 0 roads gives only the prefix, 1 or 2 give the first road, 3 or 4 give the
     * second, and 5 or more give the first road joined by "、" to the first road whose name differs
     * from it.
     */
    private void initPlan(ArrayList<String> roads) {

        plan = "";

        try {

            int roadsSize = roads.size();

            if (roadsSize == 0) {
                // 不存在方案
                plan = "";
            } else if (roadsSize == 1 || roadsSize == 2) {
                plan = roads.get(0);
            } else {
                String firstRoad = roads.get(0);
                // Stays empty when every road equals the first; in that case a plan with 5 or more
                // roads ends with the separator.
                String currentRoad = "";
                // Scans from the start, and index 0 always matches firstRoad, so the earliest
                // differing road wins: for A, A, B, C, A the plan becomes "A、B".
                for (String road : roads) {
                    if (!(firstRoad.equals(road))) {
                        currentRoad = road;
                        break;
                    }

                }
                if (roadsSize == 3 || roadsSize == 4) {
               
                    plan = roads.get(1);
                } else {
                    plan = firstRoad + "、" + currentRoad;

                }

            }
        } catch (Exception e) {
            // The exception is printed and swallowed, and plan keeps whatever was assigned before
            // it.
            e.printStackTrace();

        }

        // Runs after the try block, so the prefix is added even after an exception or when there
        // are no roads.
        plan = "途径" + plan;

    }

    @Override
    public String getDistanceStr() {
        return distanceStr;
    }

    @Override
    public String getDurationStr() {
        return durationStr;
    }

    public ArrayList<LSDrivePathPlanItem> getLsDrivePathPlanItems() {
        return lsDrivePathPlanItems;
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

    public void setLsDrivePathPlanItems(
            ArrayList<LSDrivePathPlanItem> lsDrivePathPlanItems) {
        this.lsDrivePathPlanItems = lsDrivePathPlanItems;
    }

    @Override
    public void setPlan(String plan) {
        this.plan = plan;

    }

}
