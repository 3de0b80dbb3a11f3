/*
 * Collects one stay booking: check-in and check-out dates, hotel and room names, and the per-day
 * price list. countTotlePrice sums the daily prices, and parseTotlePrice formats that sum as a
 * currency string. minInventory finds the smallest inventory across the days. All three read
 * checkInDetailList, so set it before calling them.
 */
package com.welrolio.groupurchasing.entity.hotelTuJia;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class TujiaInfo implements Serializable {

	/**
	 * 入住日期
	 */
	private Date checkInDate;

	/**
	 * 每日房价与可用库存
	 */
	private List<TuJiaDailyPrice> checkInDetailList;

	/**
	 * Hotle 名称
	 */
	private String hotleTitle;

	/**
	 * 房间名称
	 */
	private String hotleRoomType;

	/**
	 * 离开日期
	 */
	private Date checkOutDate;

	/**
	 * Groups by thousands and shows up to two decimals with no trailing zeros, so 1234.5 is shown
	 * as "¥ 1,234.5".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("¥ ##,###.##");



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

	public List<TuJiaDailyPrice> getCheckInDetailList() {
		return checkInDetailList;
	}

	public void setCheckInDetailList(List<TuJiaDailyPrice> checkInDetailList) {
		this.checkInDetailList = checkInDetailList;
	}

	public String getHotleRoomType() {
		return hotleRoomType;
	}

	public void setHotleRoomType(String hotleRoomType) {
		this.hotleRoomType = hotleRoomType;
	}

	public String getHotleTitle() {
		return hotleTitle;
	}

	public void setHotleTitle(String hotleTitle) {
		this.hotleTitle = hotleTitle;
	}

	@Override
	public String toString() {
		return "TujiaInfo{" +
				"checkInDate=" + checkInDate +
				", checkInDetailList=" + checkInDetailList +
				", hotleTitle='" + hotleTitle + '\'' +
				", hotleRoomType='" + hotleRoomType + '\'' +
				", checkOutDate=" + checkOutDate +
				", priceFormat=" + priceFormat +
				'}';
	}

	/**
	 * A null list gives 0; otherwise the float sum, e.g. daily prices 298 and 318 give 616.
	 */
	public float countTotlePrice() {
		float totel = 0f;
		if (checkInDetailList != null) {
			for (TuJiaDailyPrice dailyPrice : checkInDetailList) {
				totel += dailyPrice.getPrice();
			}
		}
		priceFormat.format(totel);
		return totel;
	}

	public String parseTotlePrice() {
		return priceFormat.format(countTotlePrice());
	}
	
	/**
	 * 最小库存数量
	 * @return
	 */
	public int minInventory() {
		// A null or empty list returns 1, not 0; otherwise the smallest inventory wins, e.g. 3, 1,
		// 2 gives 1.
		int ret = 1;
		if (checkInDetailList != null && !checkInDetailList.isEmpty()) {
			ret = checkInDetailList.get(0).getInventory();
			for (TuJiaDailyPrice dailyPrice : checkInDetailList) {
				if (ret > dailyPrice.getInventory()) {
					ret = dailyPrice.getInventory();
				}
			}
		}
		return ret;
	}
}
