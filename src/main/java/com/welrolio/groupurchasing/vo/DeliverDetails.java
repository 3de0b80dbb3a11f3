/*
 * One tracking step, holding a status text and a time. The time is kept as a string and is not
 * parsed here.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;

/**
 * 物流跟踪的一条记录
 */
public class DeliverDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String delivery_detail_stat;
    private String delivery_detail_time;

    public String getDelivery_detail_stat() {
        return delivery_detail_stat;
    }

    public String getDelivery_detail_time() {
        return delivery_detail_time;
    }
}
