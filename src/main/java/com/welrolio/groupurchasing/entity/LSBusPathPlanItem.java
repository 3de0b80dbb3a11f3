/*
 * Builds one line of text for a bus route segment, either a ride (type 0) or a walk (type 2), by
 * joining fragments that each pass through the HTML helpers in LookForMapsUtils. The two-argument
 * constructor takes a ready type and content instead. The content stays as built unless setContent
 * replaces it.
 */
package com.welrolio.groupurchasing.entity;

import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.welrolio.groupurchasing.utils.DistanceTool;
import com.welrolio.groupurchasing.utils.LookForMapsUtils;

import java.io.Serializable;

public class LSBusPathPlanItem extends LSPathPlanItem implements Serializable {

    private static final long serialVersionUID = -5375734663871931082L;

    protected int type;
    protected String content;

    /**
     * Leaves type at 0 and content null until the setters assign them.
     */
    public LSBusPathPlanItem() {
        super();
    }

    public LSBusPathPlanItem(int type, String content) {
        super();
        this.type = type;
        this.content = content;
    }

    /**
     * A ride segment: the departure station, the line name, the number of stops and the arrival
     * station. Only the arrival station goes through getHtmlStringDeep; every other fragment uses
     * getHtmlStringNormal.
     */
    public LSBusPathPlanItem(RouteBusLineItem busLineItem) {
        type = 0;
        String name = busLineItem.getBusLineName();
        // The same cut at the first '(' that LSBusPathPlan uses for its summary, so line names
        // read the same in the summary and in the items.
        int cutIndex = name.indexOf("(");
        if (cutIndex == -1) {
            cutIndex = name.length();

        }
        StringBuilder stringBuilder = new StringBuilder(
                LookForMapsUtils.getHtmlStringNormal("从"));

        // getPassStationNum() + 1 is integer addition before the + "" string conversion, so 3
        // passed stations are shown as 4.
        stringBuilder
                .append(LookForMapsUtils.getHtmlStringNormal(busLineItem
                        .getDepartureBusStation().getBusStationName()))
                .append(LookForMapsUtils.getHtmlStringNormal("上车,"))
                .append(LookForMapsUtils.getHtmlStringNormal("乘坐"))
                .append(LookForMapsUtils.getHtmlStringNormal(name.substring(0,
                        cutIndex)))
                .append(LookForMapsUtils.getHtmlStringNormal("经过"))
                .append(LookForMapsUtils.getHtmlStringNormal(busLineItem
                        .getPassStationNum() + 1 + ""))
                .append(LookForMapsUtils.getHtmlStringNormal("站,"))
                .append(LookForMapsUtils.getHtmlStringNormal("到达"))
                .append(LookForMapsUtils.getHtmlStringDeep(busLineItem
                        .getArrivalBusStation().getBusStationName()));

        content = stringBuilder.toString();

    }

    /**
     * A walk segment: the DistanceTool-formatted distance followed by the arrival wording. With a
     * null busLineItem the text ends after the arrival word, with no station name.
     */
    public LSBusPathPlanItem(RouteBusWalkItem busWalkItem,
                             RouteBusLineItem busLineItem) {
        type = 2;

        // Each piece is appended in one chain onto the builder that starts with the walking
        // fragment.
        StringBuilder stringBuilder = new StringBuilder(
                LookForMapsUtils.getHtmlStringNormal("步行")).append(
                LookForMapsUtils.getHtmlStringNormal(DistanceTool
                        .getDistanceStr(busWalkItem.getDistance()))).append(
                LookForMapsUtils.getHtmlStringNormal(",")).append(
                LookForMapsUtils.getHtmlStringNormal("到达"));
        if (busLineItem != null) {
            stringBuilder.append(LookForMapsUtils
                    .getHtmlStringDeep(busLineItem.getDepartureBusStation()
                            .getBusStationName()));
        }

        content = stringBuilder.toString();

    }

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
