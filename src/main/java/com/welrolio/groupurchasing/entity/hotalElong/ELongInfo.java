/*
 * Holds one hotel booking selection as a plain serializable bean: stay dates, hotel, room-type and
 * rate-plan identifiers, several price strings and a per-day price list. Every accessor only reads
 * or writes its own field, so no field is derived from another and nothing checks that the values
 * agree.
 */
package com.welrolio.groupurchasing.entity.hotalElong;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ELongInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Per-day entries for the stay; the getter hands back this same list, so changes a caller
	 * makes to it show up here.
	 */
	private List<ELongPriceItem> checkInDetailList;
	/**
	 * Mutable java.util.Date objects are stored and returned as given, so a caller that modifies
	 * one changes this bean's dates too; nothing checks that check-out falls after check-in.
	 */
	private Date checkInDate;
	private Date checkOutDate;
	private String roomTypeName;
	/**
	 * Has a getter but no setter, so it stays null unless filled by deserialization or reflection;
	 * it is not computed from roomPrice, price or the daily list.
	 */
	private String priceTotal;
	private String hotelId;
	private String hotelCode;
	private String ratePlanId;
	private String roomTypeId;
	private String roomPrice;
	private String fd_id;
	private String fd_name;
	/**
	 * hotelName, hotelRoomType and hotelNotice have setters but no getters in this class.
	 */
	private String hotelName;
	private String hotelRoomType;
	private String price;
	private String hotelNotice;

	public List<ELongPriceItem> getCheckInDetailList() {
		return checkInDetailList;
	}

	public void setCheckInDetailList(List<ELongPriceItem> checkInDetailList) {
		this.checkInDetailList = checkInDetailList;
	}

	public Date getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	public Date getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getPriceTotal() {
		return priceTotal;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getHotelCode() {
		return hotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public String getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(String ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	public String getRoomTypeId() {
		return roomTypeId;
	}

	public void setRoomTypeId(String roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public String getRoomPrice() {
		return roomPrice;
	}

	public void setRoomPrice(String roomPrice) {
		this.roomPrice = roomPrice;
	}

	public String getFd_id() {
		return fd_id;
	}

	public void setFd_id(String fd_id) {
		this.fd_id = fd_id;
	}

	public String getFd_name() {
		return fd_name;
	}

	public void setFd_name(String fd_name) {
		this.fd_name = fd_name;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setHotelRoomType(String hotelRoomType) {
		this.hotelRoomType = hotelRoomType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setHotelNotice(String hotelNotice) {
		this.hotelNotice = hotelNotice;
	}

}
