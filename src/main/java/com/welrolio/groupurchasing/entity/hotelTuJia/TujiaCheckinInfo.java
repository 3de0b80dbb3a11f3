/*
 * Collects the booking contact, stay dates as text, guest and room counts and a date-to-price map;
 * only the map and the room count have getters.
 */
package com.welrolio.groupurchasing.entity.hotelTuJia;

import java.io.Serializable;
import java.util.Map;

public class TujiaCheckinInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String contact_name;
	private String contact_tel;
	/**
	 * Stored and returned by reference, so edits made through getDate_price change this object.
	 */
	private Map<String,Float> date_price;
	private String check_in_date;
	private String check_out_date;
	/**
	 * Both counts are plain ints defaulting to 0, and neither setter rejects zero or negative
	 * values.
	 */
	private int people_count;
	private int room_num;

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public void setContact_tel(String contact_tel) {
		this.contact_tel = contact_tel;
	}

	public Map<String,Float> getDate_price() {
		return date_price;
	}

	public void setDate_price(Map<String,Float> date_price) {
		this.date_price = date_price;
	}

	public void setCheck_in_date(String check_in_date) {
		this.check_in_date = check_in_date;
	}

	public void setCheck_out_date(String check_out_date) {
		this.check_out_date = check_out_date;
	}

	public void setPeople_count(int people_count) {
		this.people_count = people_count;
	}

	public int getRoom_num() {
		return room_num;
	}

	public void setRoom_num(int room_num) {
		this.room_num = room_num;
	}

}
