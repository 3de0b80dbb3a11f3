/*
 * Holds four order counts by state: unpaid, seats chosen, refundable, and group-buy orders with no
 * seat chosen yet.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

/**
 * Counts are kept as strings, so callers must parse them and handle null or non-numeric values. No
 * toString is defined, so logging shows only the default class-and-hash form.
 */
public class OrdersCount implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /** 待支付 */
    private String unpaied_order_count;
    /** 已选座 */
    private String costed_order_count;
    /** 可退票 */
    private String canrefund_order_count;
    /** 未选座（团购订单） */
    private String uncost_order_count;

    /**
     * Returns null if never set, not "0".
     */
    public String getUnpaied_order_count() {
        return unpaied_order_count;
    }

    public void setUnpaied_order_count(String unpaied_order_count) {
        this.unpaied_order_count = unpaied_order_count;
    }

    public String getCanrefund_order_count() {
        return canrefund_order_count;
    }

    public void setCanrefund_order_count(String canrefund_order_count) {
        this.canrefund_order_count = canrefund_order_count;
    }

    /**
     * Separate from costed_order_count; the two are never reconciled here.
     */
    public String getUncost_order_count() {
        return uncost_order_count;
    }

    public void setUncost_order_count(String uncost_order_count) {
        this.uncost_order_count = uncost_order_count;
    }

    public String getCosted_order_count() {
        return costed_order_count;
    }

    public void setCosted_order_count(String costed_order_count) {
        this.costed_order_count = costed_order_count;
    }
    
    
}
