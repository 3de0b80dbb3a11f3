package com.welrolio.groupurchasing.entity.hotalElong;

import java.util.List;

/**
 * 艺龙酒店详情酒店价格
 */
public class ELongPriceList {

    private List<ELongPriceItem> datePrice;

    private ELongRatePlan ratePlan;

    public List<ELongPriceItem> getDatePrice() {
        return datePrice;
    }

    public void setDatePrice(List<ELongPriceItem> datePrice) {
        this.datePrice = datePrice;
    }

    public ELongRatePlan getRatePlan() {
        return ratePlan;
    }

    public void setRatePlan(ELongRatePlan ratePlan) {
        this.ratePlan = ratePlan;
    }

    /**
     * Prints null for datePrice or ratePlan when either is not set. It prints
     * only the list size, not the items.
     */
    @Override
    public String toString() {
        return "ELongPriceList{" +
                "datePrice=" + (datePrice == null ? null : datePrice.size()) +
                ", ratePlan=" + ratePlan +
                '}';
    }
}
