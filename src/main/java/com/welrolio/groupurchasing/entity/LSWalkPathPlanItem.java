/*
 * Wraps the instruction text of one WalkStep, formatted by LookForMapsUtils.getHtmlStringNormal,
 * as a type 2 path item, the same type the bus plan gives its walking segments.
 */
package com.welrolio.groupurchasing.entity;

import com.amap.api.services.route.WalkStep;
import com.welrolio.groupurchasing.utils.LookForMapsUtils;

import java.io.Serializable;

public class LSWalkPathPlanItem extends LSPathPlanItem implements Serializable {

    private static final long serialVersionUID = -3896370310216460576L;

    protected int type;

    protected String content;

    public LSWalkPathPlanItem() {
        super();
        type = 2;
    }

    /**
     * Stores type and content unchanged; type is not forced to 2.
     */
    public LSWalkPathPlanItem(int type, String content) {
        super();
        this.type = type;
        this.content = content;
    }

    public LSWalkPathPlanItem(WalkStep step) {
        super();
        type = 2;

        String stepDescription = step.getInstruction();
        content = LookForMapsUtils.getHtmlStringNormal(stepDescription);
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
