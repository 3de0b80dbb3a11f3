/*
 * Wraps the instruction text of one DriveStep, formatted by LookForMapsUtils.getHtmlStringNormal,
 * as a type 1 path item.
 */
package com.welrolio.groupurchasing.entity;

import com.amap.api.services.route.DriveStep;
import com.welrolio.groupurchasing.utils.LookForMapsUtils;

import java.io.Serializable;

public class LSDrivePathPlanItem extends LSPathPlanItem implements Serializable {

    private static final long serialVersionUID = 2106805378579429065L;

    public LSDrivePathPlanItem() {
        super();
        type = 1;
    }

    /**
     * Stores type and content as given, without forcing type 1.
     */
    public LSDrivePathPlanItem(int type, String content) {
        super();
        this.type = type;
        this.content = content;
    }

    public LSDrivePathPlanItem(DriveStep step) {
        super();
        type = 1;
        String stepDescription = step.getInstruction();
        content = LookForMapsUtils.getHtmlStringNormal(stepDescription);
    }

    /**
     * These fields have no initializers, so declaring them after the constructors changes nothing;
     * the constructors assign them.
     */
    protected int type;
    protected String content;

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
