/*
 * Carries the data for paying one movie order: trade number, film, cinema, section name, schedule,
 * selected seats and fee, plus expiry, service time, balance and a coupon flag. The constructor
 * fills the order identity and price. The expiry, service time, balance, section name and coupon
 * flag stay null or 0 until their setters run. All money and time values are kept as unparsed
 * strings.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;
import java.util.List;

public class MoiveOrderPay implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private String trade_no;
    private String expire_time;
    private String service_time;
    private String userBalance;
    private String filmName;
    private String cinemaName;
    private String sectionName;
    /**
     * Held as the string passed in; no arithmetic is done on it in this class.
     */
    private String total_fee;
    private Schedule schedule;
    
    //是否有券
    private int is_coupon;
    private List<Seat> selectedSeats;
    
    /**
     * The seat list reference is stored as given, not copied, so later changes the caller makes to
     * it show up here. No no-argument constructor exists, so every instance needs these six values
     * up front.
     */
    public MoiveOrderPay(String trade_no, String filmName,
                            String cinemaName, Schedule schedule, List<Seat> selectedSeats, String total_fee) {
        super();
        this.trade_no = trade_no;
        this.filmName = filmName;
        this.cinemaName = cinemaName;
        this.schedule = schedule;
        this.selectedSeats = selectedSeats;
        this.total_fee = total_fee;
    }
    
    public String getTrade_no() {
        return trade_no;
    }
    
    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }
    
    public String getFilmName() {
        return filmName;
    }
    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }
    public String getCinemaName() {
        return cinemaName;
    }
    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }
    public Schedule getSchedule() {
        return schedule;
    }
    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }
    public List<Seat> getSelectedSeats() {
        return selectedSeats;
    }
    public void setSelectedSeats(List<Seat> selectedSeats) {
        this.selectedSeats = selectedSeats;
    }
    public String getTotal_fee() {
        return total_fee;
    }
    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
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
    public String getUserBalance() {
        return userBalance;
    }
    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }
    /**
     * Returns 0 unless setIs_coupon was called, since the constructor does not set this field.
     */
    public int getIs_coupon() {
        return is_coupon;
    }
    public void setIs_coupon(int is_coupon) {
        this.is_coupon = is_coupon;
    }
    public String getSectionName() {
        return sectionName;
    }
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

	/**
	 * Prints every instance field for logs, with the schedule and selected seats rendered through
	 * their own toString.
	 */
	@Override
	public String toString() {
		return "MoiveOrderPay{" +
				"cinemaName='" + cinemaName + '\'' +
				", trade_no='" + trade_no + '\'' +
				", filmName='" + filmName + '\'' +
				", schedule=" + schedule +
				", selectedSeats=" + selectedSeats +
				", sectionName='" + sectionName + '\'' +
				", total_fee='" + total_fee + '\'' +
				", expire_time='" + expire_time + '\'' +
				", service_time='" + service_time + '\'' +
				", userBalance='" + userBalance + '\'' +
				", is_coupon=" + is_coupon +
				'}';
	}
}
