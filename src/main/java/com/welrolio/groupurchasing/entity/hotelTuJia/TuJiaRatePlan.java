/*
 * Keeps stay and booking limits as the raw strings received and offers int views of them.
 * getMaxStay, getMinStay and getMinBookingHours each parse their string the same way and fall back
 * to 0. Callers therefore cannot tell an unset limit from an explicit zero.
 */
package com.welrolio.groupurchasing.entity.hotelTuJia;

import android.text.TextUtils;

/**
 * 入住规则
 */
public class TuJiaRatePlan {

	/**
	 * 最多入住天数
	 */
	private String max_stay;

	/**
	 * 最少入住天数
	 */
	private String min_stay;

	/**
	 * 提前预定时间
	 */
	private String min_booking_hours;


	public int getMaxStay() {
		int ret = 0;
		// Null or empty skips parsing and leaves 0. Integer.parseInt does not trim, so " 3" or
		// "3.0" fails, prints the stack trace and also yields 0, while "3" gives 3.
		if (!TextUtils.isEmpty(max_stay)) {
			try {
				ret = Integer.parseInt(max_stay);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int getMinStay() {
		int ret = 0;
		if (!TextUtils.isEmpty(min_stay)) {
			try {
				ret = Integer.parseInt(min_stay);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public int getMinBookingHours() {
		int ret = 0;
		if (!TextUtils.isEmpty(min_booking_hours)) {
			try {
				ret = Integer.parseInt(min_booking_hours);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}



	public String getMax_stay() {
		return max_stay;
	}

	public void setMax_stay(String max_stay) {
		this.max_stay = max_stay;
	}

	public String getMin_booking_hours() {
		return min_booking_hours;
	}

	public void setMin_booking_hours(String min_booking_hours) {
		this.min_booking_hours = min_booking_hours;
	}

	public String getMin_stay() {
		return min_stay;
	}

	public void setMin_stay(String min_stay) {
		this.min_stay = min_stay;
	}

	@Override
	public String toString() {
		return "TuJiaRatePlan{" +
				"max_stay='" + max_stay + '\'' +
				", min_stay='" + min_stay + '\'' +
				", min_booking_hours='" + min_booking_hours + '\'' +
				'}';
	}
}
