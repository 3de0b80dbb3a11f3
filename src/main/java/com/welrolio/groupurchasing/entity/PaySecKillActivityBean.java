/*
 * Holds text fields for one flash-sale entry: its name, the amount already bought and two purchase
 * limits. The fields and accessors are interleaved rather than grouped, and every accessor simply
 * stores or returns its String without validation.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * 秒杀活动入口数据
 */
public class PaySecKillActivityBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 秒杀活动名称
     */
    private String content;

    /**
     * 秒杀活动已买的量
     */
    private String had_bought;

    public String getPeriod_max_per_user() {
        return period_max_per_user;
    }

    public void setPeriod_max_per_user(String period_max_per_user) {
        this.period_max_per_user = period_max_per_user;
    }

    public String getPeriod_max_bought() {
        return period_max_bought;
    }

    public void setPeriod_max_bought(String period_max_bought) {
        this.period_max_bought = period_max_bought;
    }

    /**
     * 秒杀活动能买的量
     */
    private String period_max_per_user;
    /**
     * Stored as text like the other counts, so comparing it with had_bought needs numeric parsing:
     * compared as strings, "5" sorts after "10".
     */
    private String period_max_bought;

    public String getHad_bought() {
        return had_bought;
    }

    public void setHad_bought(String had_bought) {
        this.had_bought = had_bought;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
