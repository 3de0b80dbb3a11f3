/*
 * Describes one normal activity entry on a payment page: its id, type, name, coupon threshold and
 * amount, icon and two flags. Every field is a String, the flags included, so callers must compare
 * flags as text; for example, "1".equals(getUserLimit()) gives false when the flag is null.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * 普通活动入口数据
 */
public class PayNormalActivityBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the entry; nothing here checks that it is present or unique.
     */
    private String id;

    /**
     * 普通活动类型
     */
    private String activityType;

    /**
     * 普通活动名称
     */
    private String content;

    /**
     * 0表示不显示领取按钮，1表示显示领取按钮
     */
    private String userLimit;

    /**
     * 优惠券门槛
     */
    private String minAllPrice;
    /**
     * 优惠券金额
     */
    private String price;

    /**
     * 活动图标
     */
    private String act_image;

    /**
     * 是否可用
     */
    private String is_coupon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserLimit() {
        return userLimit;
    }

    /**
     * The field note gives meaning only to "0" and "1", but the setter stores any string,
     * including null, without checking it.
     */
    public void setUserLimit(String userLimit) {
        this.userLimit = userLimit;
    }

    public String getMinAllPrice() {
        return minAllPrice;
    }

    /**
     * The threshold is kept as text, so no parsing or rounding happens: a value such as "10.00"
     * comes back exactly as it was set.
     */
    public void setMinAllPrice(String minAllPrice) {
        this.minAllPrice = minAllPrice;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Like the threshold, the amount is stored and returned unchanged as text.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getAct_image() {
        return act_image;
    }

    public void setAct_image(String act_image) {
        this.act_image = act_image;
    }

    public String getIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(String is_coupon) {
        this.is_coupon = is_coupon;
    }
}
