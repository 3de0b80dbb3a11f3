/*
 * Delivery tracking for one shipment: the company, the tracking number and a list of
 * DeliverDetails entries. The getter returns that list as stored.
 */
package com.welrolio.groupurchasing.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 物流信息
 */
public class Deliver implements Serializable {

    private static final long serialVersionUID = 1L;

    private String delivery_company;
    private String delivery_no;
    private List<DeliverDetails> delivery_details;

    public String getDelivery_company() {
        return delivery_company;
    }

    public String getDelivery_no() {
        return delivery_no;
    }

    public List<DeliverDetails> getDelivery_details() {
        return delivery_details;
    }
}
