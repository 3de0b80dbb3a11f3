/*
 * Describes one movie ticket order: identifiers, payment split, timing, status, the film, cinema,
 * schedule and section, and any coupons. Every value is set through its setter, and nothing is
 * derived or checked. Amounts and times stay strings exactly as set and must be parsed by callers.
 * Two balance fields and two order-number fields sit side by side and are never synchronised.
 */
package com.welrolio.groupurchasing.entity.movie;

import com.welrolio.groupurchasing.entity.MovieCouponItem;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable {
    /**
     * Kept at 1 so serialized instances match across builds. Adding fields keeps old data
     * readable, while removing or retyping a field can break it.
     */
    private static final long serialVersionUID = 1L;
    /** 电影券数量 */
    private String ticketCount;
    /**
     * Kept apart from epurse_payed and payed; this class never adds them up or compares them with
     * total_fee.
     */
    private String charge_pay;
    /** epurse 支付金额 */
    private String epurse_payed;
    /** 实际支付金额 */
    private String payed;
    /** 提示消息 */
    private String message;
    /** 来源 */
    private String source;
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
    /** 外部订单号 */
    private String special_trade_no;
    /** 外部订单标题 */
    private String special_trade_title;
    /** api来源 */
    private String api_source;
    /**
     * Has no use here beyond its getter and setter, and toString leaves it out.
     */
    private String ticketCodeTitle;
    /** 状态 */
    private int confirm_status;
    /**
     * A free string set separately from the int confirm_status above; nothing here keeps the two
     * consistent.
     */
    private String status;
    /** 订单成功 支付信息提示 */
    private String hadPay;
    /** 用户余额 */
    private String userBalance;
    /** 订单电影信息 */
    private Film film;
    /** 是否有券 */
    private int is_coupon;

    /**
     * Null until set, and the list reference passed to the setter is kept, not copied.
     */
    private List<MovieCouponItem> youhuiquan;

    /** 电影院信息 */
    private Cinema cinema;
    /** 电影场次信息 */
    private Schedule schedule;
    /**
     * A separate object from schedule and cinema, set on its own; no link between them is checked
     * here.
     */
    private Section section;
    /** 用户余额 */
    private String userYuE;
    /** 原总额 */
    private String sale_price;
    /** 拉手订单号 */
    private String orderNo;
    /** 确认id */
    private String confirmationId;

    /**
     * The count is kept as a string and is null when never set, so parse it before doing
     * arithmetic.
     */
    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getCharge_pay() {
        return charge_pay;
    }

    public void setCharge_pay(String charge_pay) {
        this.charge_pay = charge_pay;
    }

    public String getEpurse_payed() {
        return epurse_payed;
    }

    public void setEpurse_payed(String epurse_payed) {
        this.epurse_payed = epurse_payed;
    }

    public String getPayed() {
        return payed;
    }

    public void setPayed(String payed) {
        this.payed = payed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApi_source() {
        return api_source;
    }

    public void setApi_source(String api_source) {
        this.api_source = api_source;
    }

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
     * Raw string; this class holds no numeric form, so parse it before comparing it with
     * sale_price or payed.
     */
    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHadPay() {
        return hadPay;
    }

    public void setHadPay(String hadPay) {
        this.hadPay = hadPay;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public Film getFilm() {
        return film;
    }

    public void setFilm(Film film) {
        this.film = film;
    }

    public Cinema getCinema() {
        return cinema;
    }

    public void setCinema(Cinema cinema) {
        this.cinema = cinema;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    /**
     * Independent of getUserBalance, although both are described as the user's balance; each
     * returns only what its own setter stored.
     */
    public String getUserYuE() {
        return userYuE;
    }

    public void setUserYuE(String userYuE) {
        this.userYuE = userYuE;
    }

    /**
     * Returns null if no coupon list was set, so check before iterating.
     */
    public List<MovieCouponItem> getYouhuiquan() {
        return youhuiquan;
    }

    public void setYouhuiquan(List<MovieCouponItem> youhuiquan) {
        this.youhuiquan = youhuiquan;
    }

    /**
     * Also 0 when never set.
     */
    public int getIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(int is_coupon) {
        this.is_coupon = is_coupon;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    /**
     * Separate from trade_no and special_trade_no; each order number is stored and returned on its
     * own.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns 0 when never set, since int fields default to zero.
     */
    public int getConfirm_status() {
        return confirm_status;
    }

    public void setConfirm_status(int confirm_status) {
        this.confirm_status = confirm_status;
    }

    public String getSpecial_trade_no() {
        return special_trade_no;
    }

    public void setSpecial_trade_no(String special_trade_no) {
        this.special_trade_no = special_trade_no;
    }

    public String getSpecial_trade_title() {
        return special_trade_title;
    }

    public void setSpecial_trade_title(String special_trade_title) {
        this.special_trade_title = special_trade_title;
    }

    public String getTicketCodeTitle() {
        return ticketCodeTitle;
    }

    public void setTicketCodeTitle(String ticketCodeTitle) {
        this.ticketCodeTitle = ticketCodeTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

	/**
	 * Reachable only through this getter, since toString omits it.
	 */
	public String getConfirmationId() {
		return confirmationId;
	}

	public void setConfirmationId(String confirmationId) {
		this.confirmationId = confirmationId;
	}
	 /**
	  * Prints the order for logs in [key=value] style. ticketCodeTitle and confirmationId are left
	  * out, and film, cinema, schedule and section print through their own toString.
	  */
	 @Override
	    public String toString() {
	        return "OrderDetail [trade_no=" + trade_no 
	        + ", orderNo=" + orderNo 
	        + ", source=" + source 
	        + ", sale_price=" + sale_price
	        + ", ticketCount=" + ticketCount
	        + ", charge_pay=" + charge_pay 
	        + ", epurse_payed=" + epurse_payed
	        + ", payed=" + payed
	        + ", message=" + message 
	        + ", trade_time=" + trade_time
	        + ", expire_time=" + expire_time 
	        + ", service_time=" + service_time
	        + ", total_fee=" + total_fee 
	        + ", special_trade_no=" + special_trade_no
	        + ", special_trade_title=" + special_trade_title 
	        + ", api_source=" + api_source
	        + ", confirm_status=" + confirm_status 
	        + ", status=" + status
	        + ", hadPay=" + hadPay 
	        + ", userBalance=" + userBalance + ", film=" + film
	        + ", cinema=" + cinema 
	        + ", schedule=" + schedule + ", section=" + section
	        + ", userYuE=" + userYuE 
	        + ", youhuiquan=" + youhuiquan + ", is_coupon=" + is_coupon
	        + "]";
	    }
}
