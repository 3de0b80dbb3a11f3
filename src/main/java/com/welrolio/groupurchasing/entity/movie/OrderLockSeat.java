/*
 * Holds the result of locking seats for an order: trade number, trade, expiry and service times,
 * total fee, user balance and a coupon flag. All values are plain strings except the coupon flag,
 * an int that defaults to 0. None of them are parsed or checked.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class OrderLockSeat implements Serializable {
    /**
     * Fixed at 1 to keep the serialized form stable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /** 交易号 */
    private String trade_no;
    /** 交易时间 */
    private String trade_time;
    /** 过期时间 */
    private String expire_time;
    /** 预定时间 */
    private String service_time;
    /** 总额 */
    private String total_fee;
    /** 用户余额 */
    private String userBalance;
    /** 是否有券 */
    private int is_coupon;

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public String getExpire_time() {
        return expire_time;
    }
    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
    public String getService_time() {
        return service_time;
    }
    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    /**
     * Returns 0 unless setIs_coupon ran.
     */
    public int getIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(int is_coupon) {
        this.is_coupon = is_coupon;
    }

    /**
     * Prints only the trade number, the three times and the total fee; userBalance and is_coupon
     * do not appear, so log lines will not show them.
     */
    @Override
    public String toString() {
        return "OrderLockSeat [trade_no=" + trade_no + ", trade_time="
                + trade_time + ", expire_time=" + expire_time + ", service_time="
                + service_time + ", total_fee=" + total_fee + "]";
    }
}
