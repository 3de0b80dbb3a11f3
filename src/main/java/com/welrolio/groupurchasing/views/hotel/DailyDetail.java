package com.welrolio.groupurchasing.views.hotel;

/**
 * One line of a stay's price breakdown: a date, how many rooms (or guests) and the price of one.
 */
public class DailyDetail {
    public final String date;
    public final int num;
    public final float price;

    public DailyDetail(String date, int num, float price) {
        this.date = date;
        this.num = num;
        this.price = price;
    }
}
