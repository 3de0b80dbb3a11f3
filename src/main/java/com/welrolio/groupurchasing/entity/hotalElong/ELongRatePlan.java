/*
 * Describes one hotel rate plan: its average rate, available count, hotel and room identifiers,
 * and limits on stay length and booking amount. Values are set one at a time through setters, and
 * toString is the only behaviour beyond them.
 */
package com.welrolio.groupurchasing.entity.hotalElong;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the shape of the class. Adding or
 * renaming a field makes instances serialized earlier unreadable.
 */
public class ELongRatePlan implements Serializable {

    /**
     * Kept as a string rather than a number, so it is carried as given and is not parsed here.
     */
    private String AverageRate;
    /**
     * 可用数量
     */
    private int CurrentAllomen;

    private String HotelCode;
    /**
     * 酒店ID
     */
    private String HotelId;
    /**
     * 最多入住天数
     */
    private int MaxDays;
    /**
     * 最少预订间数
     */
    private int MinAmount;
    /**
     * 最少入住天数
     */
    private int MinDays;

    private String RatePlanId;
    /**
     * 房型ID
     */
    private String RoomTypeId;

    public String getAverageRate() {
        return AverageRate;
    }

    public void setAverageRate(String averageRate) {
        AverageRate = averageRate;
    }

    public int getCurrentAllomen() {
        return CurrentAllomen;
    }

    public void setCurrentAllomen(int currentAllomen) {
        CurrentAllomen = currentAllomen;
    }

    public String getHotelCode() {
        return HotelCode;
    }

    public void setHotelCode(String hotelCode) {
        HotelCode = hotelCode;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    /**
     * Unset int limits read as 0, so a plan that was never filled in reports MaxDays, MinDays and
     * MinAmount of 0 rather than null.
     */
    public int getMaxDays() {
        return MaxDays;
    }

    public void setMaxDays(int maxDays) {
        MaxDays = maxDays;
    }

    public int getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(int minAmount) {
        MinAmount = minAmount;
    }

    public int getMinDays() {
        return MinDays;
    }

    public void setMinDays(int minDays) {
        MinDays = minDays;
    }

    public String getRatePlanId() {
        return RatePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        RatePlanId = ratePlanId;
    }

    public String getRoomTypeId() {
        return RoomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        RoomTypeId = roomTypeId;
    }


    @Override
    public String toString() {
        // String fields are wrapped in quotes and int fields are not. An unset HotelId prints as
        // HotelId='null', because null is concatenated between the quotes.
        return "ELongRatePlan{" +
                "AverageRate='" + AverageRate + '\'' +
                ", CurrentAllomen=" + CurrentAllomen +
                ", HotelCode='" + HotelCode + '\'' +
                ", HotelId='" + HotelId + '\'' +
                ", MaxDays=" + MaxDays +
                ", MinAmount=" + MinAmount +
                ", MinDays=" + MinDays +
                ", RatePlanId='" + RatePlanId + '\'' +
                ", RoomTypeId='" + RoomTypeId + '\'' +
                '}';
    }
}
